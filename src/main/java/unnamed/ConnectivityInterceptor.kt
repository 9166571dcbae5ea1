/*
 * An OkHttp interceptor that fails each request with NoConnectivityException when no connected
 * network is reported, before anything is sent.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.quareto.wallpaper4k.model.exception.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        if (manager?.activeNetworkInfo?.isConnected != true) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }
}
