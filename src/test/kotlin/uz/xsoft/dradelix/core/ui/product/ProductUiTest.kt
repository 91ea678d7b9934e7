/*
 * Tests product UI helpers without a window: scroll carried between list and grid layouts in an
 * offscreen ImageComposeScene, and image helpers on a valid PNG and a truncated one.
 * rememberProductLayoutScroll returns a list state and a grid state. When the layout flag flips,
 * the grid must open at the list's first visible item. Frames are rendered by hand, so each state
 * change is applied before the next step.
 */
package uz.xsoft.dradelix.core.ui.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.runBlocking
import uz.xsoft.dradelix.core.ui.image.dradeLixCenterSquareCrop
import uz.xsoft.dradelix.core.ui.image.dradeLixImageInfo
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertNull

class ProductUiTest {
    @Test
    fun layoutSwitchCarriesTheScrollPosition() {
        // This is snapshot state, so flipping it recomposes the scene on the next rendered frame.
        var isGrid by mutableStateOf(false)
        lateinit var states: Pair<LazyListState, LazyGridState>
        val scene = ImageComposeScene(200, 200) {
            // The pair is reassigned on each composition, so the test always reads the current
            // states.
            states = rememberProductLayoutScroll(isGrid, searchQuery = "")
            if (isGrid) {
                LazyVerticalGrid(GridCells.Fixed(2), state = states.second) { items(100) { Box(Modifier.size(40.dp)) } }
            } else {
                LazyColumn(state = states.first) { items(100) { Box(Modifier.size(40.dp)) } }
            }
        }
        var frame = 0L
        // Each frame advances 16,000,000 ns, which is 16 ms. Five frames let layout and state
        // changes settle.
        fun frames() = repeat(5) { scene.render(++frame * 16_000_000L) }
        frames()
        // Scroll the list to item 30 from outside the composition, then render so the new position
        // is laid out.
        runBlocking { states.first.scrollToItem(30) }
        frames()
        isGrid = true
        frames()
        // After the switch the grid shows item 30 first, the same index the list had.
        assertEquals(30, states.second.firstVisibleItemIndex)
        scene.close()
    }

    @Test
    fun damagedImageIsLeftAsItIs() {
        // A blank 40x30 RGB image encoded as PNG bytes.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Only the first 60 bytes are kept, so the file is cut short.
        val damaged = png.copyOf(60)
        assertEquals(30, dradeLixImageInfo(png)?.height)
        // The cut file yields no info, and the crop returns the same bytes instead of failing.
        assertNull(dradeLixImageInfo(damaged))
        assertContentEquals(damaged, dradeLixCenterSquareCrop(damaged))
    }
}
