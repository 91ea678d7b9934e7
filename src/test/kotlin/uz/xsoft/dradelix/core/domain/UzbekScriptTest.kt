/*
 * Checks conversion between Latin and Cyrillic Uzbek text, and product search that matches across
 * both scripts. toCyrillic and toLatin are tested on apostrophe variants, digraphs in different
 * cases and word-initial letters. productSearchRank is checked for each of its three ranks.
 */
package uz.xsoft.dradelix.core.domain

import uz.xsoft.dradelix.core.domain.product.productSearchRank
import uz.xsoft.dradelix.core.domain.script.UzbekScript
import kotlin.test.Test
import kotlin.test.assertEquals

class UzbekScriptTest {
    @Test
    fun transliteratesBothWays() {
        // Both the turned-comma apostrophe and the plain ASCII one are accepted on input, while
        // toLatin writes the plain ASCII apostrophe.
        assertEquals("Ўзбекистон шаҳри", UzbekScript.toCyrillic("O‘zbekiston shahri"))
        assertEquals("Эртага ғалаба, ёз", UzbekScript.toCyrillic("Ertaga g'alaba, yoz"))
        assertEquals("O'zbekiston shahri", UzbekScript.toLatin("Ўзбекистон шаҳри"))
        assertEquals("Yer va choy", UzbekScript.toLatin("Ер ва чой"))
        // An all-caps Cyrillic word gives an all-caps digraph. A capitalised word keeps only its
        // first letter upper, as the TOSH and Toshkent pair below also shows.
        assertEquals("SHAKAR", UzbekScript.toLatin("ШАКАР"))
        assertEquals("йўл, Йўқ", UzbekScript.toCyrillic("yo'l, Yo'q"))
        assertEquals("TOSH Toshkent", UzbekScript.toLatin("ТОШ Тошкент"))
    }

    @Test
    fun searchMatchesAcrossScripts() {
        // Search keys are equal for the two scripts regardless of letter case.
        assertEquals(UzbekScript.toSearchKey("ШАКАР"), UzbekScript.toSearchKey("shakar"))
        // Rank 0 comes from a Cyrillic query matching the start of olma, 1 from a match inside
        // Qizil, and 2 from no match at all.
        assertEquals(0, productSearchRank("Qizil olma", "A1", "олм"))
        assertEquals(1, productSearchRank("Qizil olma", "A1", "zil"))
        assertEquals(2, productSearchRank("Qizil olma", "A1", "nok"))
    }
}
