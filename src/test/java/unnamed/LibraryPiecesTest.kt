/*
 * Checks small helpers one at a time, against a library counterpart where there is one. The
 * helpers cover Glide header parsing, the string extensions, channel and flow pieces, a coroutine
 * base class, a slot coordinator, spline easing, a sorted map entry, a Tasks continuation, a
 * DataStore data flow and two Material listeners. The file-wide Suppress of INVISIBLE_MEMBER and
 * INVISIBLE_REFERENCE lets this code use declarations that are not visible to it, such as internal
 * ones. The tests share only the parser list, the pool and the two byte fields, and each test runs
 * on its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.constraintlayout.core.motion.utils.SplineEasing
import androidx.datastore.core.Serializer
import androidx.datastore.core.SingleProcessDataStore
import androidx.datastore.core.DataFlowBody
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.google.android.gms.tasks.Tasks
import com.google.android.material.R as MR
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.search.SearchDismissListener
import com.google.android.material.search.SearchView
import com.google.android.material.shape.MaterialShapeDrawable
import com.quareto.ktext.A
import com.quareto.ktext.E
import com.quareto.ktext.j
import com.quareto.ktext.n
import com.quareto.ktext.o
import com.quareto.ktext.x
import com.quareto.wallpaper4k.glide.ImageHeaderParserUtils
import com.quareto.wallpaper4k.glide.ParcelOrientationReader
import com.quareto.wallpaper4k.glide.ParcelTypeReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.AbstractMap.SimpleEntry
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    private val parsers = listOf(DefaultImageHeaderParser())
    /**
     * One LruArrayPool is passed to every call that needs temporary byte arrays.
     */
    private val pool = LruArrayPool()

    // PNG signature + IHDR of a 1x1 RGBA image (colour type 6: has alpha).
    private val png = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
        0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 31, 21, -60, -119)

    // JPEG SOI + APP1 Exif block whose only tag is orientation = 6 (rotate 90).
    private val jpeg = byteArrayOf(-1, -40, -1, -31, 0, 34, 69, 120, 105, 102, 0, 0, 77, 77, 0, 42,
        0, 0, 0, 8, 0, 1, 1, 18, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, -1, -39)

    /**
     * Wraps the bytes in a stream that reports no mark support, so the helpers must handle a
     * stream that cannot be marked and reset, not only the ByteArrayInputStream used elsewhere,
     * which can.
     */
    private fun unmarkable(bytes: ByteArray) = object : FilterInputStream(ByteArrayInputStream(bytes)) {
        override fun markSupported() = false
    }

    @Test
    fun imageHeaderParserUtilsReadsStreamsBuffersAndDescriptors() {
        assertEquals(ImageType.PNG_A, ImageHeaderParserUtils.getType(parsers, unmarkable(png), pool))
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, ByteArrayInputStream(jpeg), pool))
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(jpeg), pool))
        // A null stream gives -1 for orientation instead of an exception.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, pool))
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(emptyList(), ByteArrayInputStream(png), pool))

        val buffer = ByteBuffer.wrap(png)
        assertEquals(ImageType.PNG_A, ImageHeaderParserUtils.getTypeFromBuffer(parsers, buffer))
        // Reading the type must leave the buffer's position at 0, so the same buffer can still be
        // decoded afterwards.
        assertEquals(0, buffer.position())

        val file = File.createTempFile("header", ".jpg").apply { writeBytes(jpeg) }
        // A local function, so each reader gets its own descriptor opened read-only on the temp
        // file.
        fun rewinder() = ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getTypeFromReader(parsers, ParcelTypeReader(rewinder(), pool)))
        assertEquals(6, ImageHeaderParserUtils.getOrientationFromReader(parsers, ParcelOrientationReader(rewinder(), pool)))
    }

    @Test
    fun stringShortNames() {
        // Fixed input and output pairs for the extensions A, E, n, x, o and j, including inputs
        // that give an empty string.
        assertEquals("jpg", "a.b.jpg".A())
        assertEquals("", "file".A())
        assertEquals("a.b", "a.b.jpg".E())
        assertEquals("007", "7".n(3))
        assertEquals("", "key=value".x("#"))
        assertTrue("xINF".o(1, 3))
        assertEquals(0, "abcab".j('a', 3, 2))
        assertEquals(3, "abcab".j('a', 1, 0))
    }

    @Test
    fun channelResultGetOrThrow() {
        // getOrThrow returns a held value and throws IllegalStateException for the failed marker
        // or for a Closed with no cause; a Closed cause is rethrown as the very same object.
        assertEquals("v", ChannelResult<String>("v").getOrThrow())
        assertThrows(IllegalStateException::class.java) { ChannelResult<String>(ChannelResult.failed).getOrThrow() }
        val cause = IOException("closed")
        assertSame(cause, assertThrows(IOException::class.java) { ChannelResult<String>(ChannelResult.Closed(cause)).getOrThrow() })
        assertThrows(IllegalStateException::class.java) { ChannelResult<String>(ChannelResult.Closed(null)).getOrThrow() }
    }

    @Test
    fun flowPieces() = runBlocking {
        // Each new upstream value cancels the block still running for the previous one. start1 is
        // emitted, then value 2 arrives after 20 ms, inside the 200 ms delay, so end1 never comes
        // and only block 2 finishes.
        val latest = TransformingChannelFlow<Int, String>({ v ->
            emit("start$v")
            delay(200)
            emit("end$v")
        }, flow { emit(1); delay(20); emit(2) }).toList()
        assertEquals(listOf("start1", "start2", "end2"), latest)

        val seen = mutableListOf<Any?>()
        val found = Ref.ObjectRef<Any?>()
        // The collector stores the first value over 2 in found and aborts the flow with an
        // AbortFlowException whose owner is the collector itself.
        val collector = FirstMatchCollector({ (it as Int) > 2 }, found)
        val abort = assertThrows(AbortFlowException::class.java) {
            runBlocking { flowOf(1, 2, 3, 4).onEach { seen.add(it) }.collect(collector) }
        }
        assertSame(collector, abort.owner)
        assertEquals(3, found.element)
        // seen stops at 3, so collection ended at the match and 4 was never emitted.
        assertEquals(listOf(1, 2, 3), seen)

        // Keeps the second value of each pair and drops the pairs whose second value is null.
        assertEquals(listOf("a", "c"), PairSecondFlow(flowOf(1 to "a", 2 to null, 3 to "c")).toList())
    }

    /**
     * Records how the coroutine ended: the value on normal completion, or the cause on
     * cancellation or failure.
     */
    private class Probe(context: CoroutineContext) : AbstractCoroutine<Int>(context, true) {
        var result: Any? = null
        override fun onCompleted(value: Int) { result = value }
        override fun onCancelled(cause: Throwable, handled: Boolean) { result = cause }
    }

    @Test
    fun abstractCoroutineCompletesFailsAndCancels() = runBlocking {
        // The block runs with 20 as its receiver, so it returns 20 + 22 = 42.
        val ok = Probe(Dispatchers.Default).apply { start(1, 20) { this + 22 } }
        ok.join()
        assertEquals(42, ok.result)
        val failed = Probe(Dispatchers.Default).apply { start(4, 1) { error("boom") } }
        failed.join()
        // A thrown error ends in onCancelled with the IllegalStateException, and toString reports
        // Cancelled.
        assertTrue(failed.result is IllegalStateException)
        assertTrue(failed.toString().contains("Probe{Cancelled}"))
        // Cancelling a coroutine that never started gives a CancellationException whose message
        // names the class.
        assertEquals("Probe was cancelled", Probe(EmptyCoroutineContext).apply { cancel() }.getCancellationException().message)
    }

    @Test
    fun slotCoordinatorKinds() = runBlocking {
        val calls = mutableListOf<String>()
        // Trace of the calls: slot 0 alone calls nothing; filling slot 1 gives ab with INITIAL; a
        // new slot 0 value gives cb with RECEIVER; a new slot 1 value gives cd with OTHER.
        val slots = SlotCoordinator<String, String> { a, b, kind -> calls.add("$a$b:$kind") }
        slots.processSlot(0, "a")
        assertTrue(calls.isEmpty())
        slots.processSlot(1, "b")
        slots.processSlot(0, "c")
        slots.processSlot(1, "d")
        assertEquals(listOf("ab:INITIAL", "cb:RECEIVER", "cd:OTHER"), calls)
    }

    @Test
    fun splineEasingMatchesTheLibraryCurve() {
        val spec = "spline(0.0, 0.3, 1.0)"
        val easing = SplineEasing(spec)
        val library = Easing.getInterpolator(spec)
        // toString gives back the spec string.
        assertEquals(spec, easing.toString())
        assertEquals(0.0, easing.get(0.0), 1e-9)
        // The three values are spread evenly over 0 to 1, so x = 0.5 lands exactly on the middle
        // value 0.3.
        assertEquals(0.3, easing.get(0.5), 1e-9)
        assertEquals(1.0, easing.get(1.0), 1e-9)
        for (x in listOf(0.1, 0.25, 0.7, 0.9)) {
            // Values and slopes must match Easing.getInterpolator to within 1e-9 at points between
            // the knots.
            assertEquals(library.get(x), easing.get(x), 1e-9)
            assertEquals(library.getDiff(x), easing.getDiff(x), 1e-9)
        }
    }

    @Test
    fun sortedEntryOrderEqualityAndMutability() {
        val map = EntryMap()
        val a = SortedEntry(map, "a", 1)
        val b = SortedEntry(map, "b", 1)
        // Entries compare by key, and equals and hashCode follow Map.Entry, so a SimpleEntry with
        // the same key and value is equal.
        assertTrue(a < b)
        assertEquals(SimpleEntry("a", 1), a)
        assertEquals(SimpleEntry("a", 1).hashCode(), a.hashCode())
        assertNotEquals(SortedEntry(map, "a", 2), a)
        assertEquals("a=1", a.toString())
        // setValue returns the old value and writes through until the owning map is made
        // immutable; after that it throws and the value stays 5.
        assertEquals(1, a.setValue(5))
        map.makeImmutable()
        assertThrows(UnsupportedOperationException::class.java) { a.setValue(6) }
        assertEquals(5, a.value)
    }

    @Test
    fun continuationListenerSettlesItsTask() {
        // The executor runs each task inline, and the continuation doubles the result, so a source
        // result of 21 settles source.task with 42.
        fun listener() = ContinuationListener<Int, Int>({ it.run() }, { r -> Tasks.forResult(r * 2) }, ResultTask())
        val done = listener().apply { onComplete(Tasks.forResult(21)) }
        assertEquals(42, done.source.task.result)

        val failed = listener().apply { onComplete(Tasks.forException(IOException("x"))) }
        assertTrue(failed.source.task.exception is IOException)

        val canceled = listener().apply { onComplete(Tasks.forCanceled()) }
        // The cancelled case is read only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(canceled.source.task.isCanceled)
        assertFalse(done.source.task.isCanceled)
    }

    @Test
    fun dataStoreDataFlowPiece() = runBlocking<Unit> {
        val file = File.createTempFile("store", ".txt").apply { writeText("saved") }
        // A serializer over raw text whose read throws for the content "bad", which gives one
        // readable store and one failing store.
        val serializer = object : Serializer<Any?> {
            override val defaultValue: Any? = ""
            override suspend fun readFrom(input: InputStream): Any? =
                input.readBytes().decodeToString().also { if (it == "bad") throw IOException(it) }
            override suspend fun writeTo(t: Any?, output: OutputStream) = output.write(t.toString().toByteArray())
        }
        val store = SingleProcessDataStore({ file }, serializer)
        // Each call builds a fresh flow that runs DataFlowBody once per collection, so first()
        // reads the store's current data.
        fun data() = flow<Any?> { DataFlowBody(store)(this) }
        assertEquals("saved", data().first())
        // After updateData, a new collection reads "new" rather than the value first read from
        // disk.
        store.updateData { "new" }
        assertEquals("new", data().first())
        val bad = File.createTempFile("store", ".txt").apply { writeText("bad") }
        // A read failure reaches the collector as the serializer's IOException.
        assertThrows(IOException::class.java) { runBlocking { flow<Any?> { DataFlowBody(SingleProcessDataStore({ bad }, serializer))(this) }.first() } }
    }

    @Test
    fun appBarAlphaListenerFadesAndReportsTheLiftColour() {
        val bar = AppBarLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), MR.style.Theme_MaterialComponents_Light))
        val colors = mutableListOf<Int>()
        bar.addLiftOnScrollListener { _, color -> colors.add(color) }
        // An animator halfway from 0 to 255 gives the animated value 127.5, which becomes alpha
        // 127.
        val half = ValueAnimator.ofFloat(0f, 255f).apply { setCurrentFraction(0.5f) }
        val drawable = MaterialShapeDrawable().apply { fillColor = ColorStateList.valueOf(Color.RED) }
        AppBarAlphaListener(bar, drawable).onAnimationUpdate(half)
        assertEquals(127, drawable.alpha)
        // The lift-on-scroll listener receives the fill colour with that alpha: red at 127.
        assertEquals(listOf(Color.argb(127, 255, 0, 0)), colors)
        // A drawable with no fill colour makes the listener report nothing, so colors keeps its
        // one entry.
        AppBarAlphaListener(bar, MaterialShapeDrawable()).onAnimationUpdate(half)
        assertEquals(1, colors.size)
    }

    @Test
    fun searchDismissListenerClearsFocusOnlyWhenAdjustNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val search = SearchView(ContextThemeWrapper(activity, MR.style.Theme_Material3_Light)).also { activity.setContentView(it) }
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        // Runs twice on the same activity, first with the default soft input mode and then with
        // ADJUST_NOTHING; updateSoftInputMode makes the search view take the window's current
        // mode.
        for (adjustNothing in listOf(false, true)) {
            if (adjustNothing) activity.window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
            search.updateSoftInputMode()
            assertTrue(search.editText.requestFocus())
            // onTouch returns false in both runs; focus is cleared only in the ADJUST_NOTHING run,
            // which is checked after the looper runs.
            assertFalse(SearchDismissListener(search).onTouch(search, touch))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(!adjustNothing, search.editText.hasFocus())
        }
    }
}
