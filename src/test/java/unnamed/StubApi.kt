package unnamed

import java.net.URL

/** The API stand-in from stubs/, started once as its own process on a free port; use() points the app at it. */
object StubApi {
    val url: String by lazy {
        val process = ProcessBuilder("java", "stubs/ApiStubServer.java", "0").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        process.inputStream.bufferedReader().readLine().substringAfter(" on ")
    }

    fun use() {
        Constants.BASE_URL = url
    }

    /** The wallpaper ids the stand-in has recorded as reported. */
    fun reports(): String = URL(url + "reports").readText()
}
