package start

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.cysanix.leeds.features.main.App
import org.robolectric.annotation.GraphicsMode
import testing.StubServer

/**
 * The README's start command, `mvn -B -o test -Dtest=StartApp [-Dlink=<deep link>]`: Robolectric as
 * the host launches the manifest's launcher activity (with the link as a VIEW intent, as the phone
 * delivers it) while stubs/ serves, lets it settle, prints the texts the screen shows and saves it
 * as target/start.png. Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serversFirst() = StubServer.ensureStarted()
    }

    @Test
    fun start() {
        val main = AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() })
        AppHost.settle(5_000)
        val root = main.window.decorView
        // drawn first: drawing lays out Compose content that arrived since the last frame, and again
        // once the pictures that this layout asks for have arrived and faded in
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        repeat(3) { root.draw(Canvas(bitmap)); AppHost.settle(1_000) }
        println("---- screen texts ----")
        AppHost.texts(root).forEach(::println)
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screen saved to ${png.absolutePath} ----")
    }
}
