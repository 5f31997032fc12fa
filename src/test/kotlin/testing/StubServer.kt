package testing

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Starts the stub server (stubs/server.py, the stand-in for the app's outside servers) once per test JVM
 * and waits until it answers; tests that make the app call a server run [ensureStarted] first.
 * The server stops when the JVM ends (it also stops by itself when its stdin closes). Ports 80 and 443
 * are the machine's: while another work tree's server holds them, this waits for them to be free.
 * Its log (e.g. "no route for GET host/path") goes to the test's stderr.
 */
object StubServer {
    private val root = File("stubs").absoluteFile
    private var process: Process? = null
    private var ready = false

    @Synchronized
    fun ensureStarted() {
        if (ready) return
        val deadline = System.nanoTime() + TimeUnit.MINUTES.toNanos(10)
        while (true) {
            val serving = servingRoot()
            if (serving == root.path) break
            if (serving == null && process?.isAlive != true) process = start()
            check(System.nanoTime() < deadline) { "stub server not ready: ports 80/443 held by ${serving ?: "nothing"}" }
            Thread.sleep(200)
        }
        ready = true
    }

    private fun start(): Process {
        val p = ProcessBuilder("python3", File(root, "server.py").path, "--exit-on-stdin-eof").redirectErrorStream(true).start()
        thread(isDaemon = true) { p.inputStream.bufferedReader().forEachLine { System.err.println(it) } }
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy(); p.waitFor() })
        return p
    }

    /** The stubs folder of the server answering on port 80, or null when none answers. */
    private fun servingRoot(): String? = try {
        val connection = URL("http://127.0.0.1/__health").openConnection() as HttpURLConnection
        connection.connectTimeout = 500
        connection.readTimeout = 2000
        Regex("\"root\": \"([^\"]*)\"").find(connection.inputStream.reader().use { it.readText() })?.groupValues?.get(1)
    } catch (e: IOException) {
        null
    }
}
