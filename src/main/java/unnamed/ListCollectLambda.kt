/*
 * Wraps a fixed list of data migrations so that calling this object with an initializer API runs
 * them all through the DataStore migration initializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataMigrationInitializer
import androidx.datastore.core.InitializerApi

class ListCollectLambda(private val flows: List<DataMigration<Any>>) {
    suspend operator fun invoke(collector: InitializerApi<Any>) {
        DataMigrationInitializer.getInitializer(flows)(collector)
    }
}
