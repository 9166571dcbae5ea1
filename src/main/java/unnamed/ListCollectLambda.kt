@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.datastore.core.DataMigration as lj
import androidx.datastore.core.DataMigrationInitializer as pj
import androidx.datastore.core.InitializerApi as l40

class ListCollectLambda(private val flows: List<lj<Any>>) {
    suspend operator fun invoke(collector: l40<Any>) {
        pj.getInitializer(flows)(collector)
    }
}
