/*
 * Tests login input validation and the number grouping used in price labels and typed amounts.
 */
package uz.xsoft.dradelix.core.domain

import uz.xsoft.dradelix.core.domain.login.validateLoginCredentials
import uz.xsoft.dradelix.core.domain.model.Currency
import uz.xsoft.dradelix.core.domain.model.Product
import uz.xsoft.dradelix.core.domain.pricing.displayPriceLabel
import uz.xsoft.dradelix.core.ui.component.DecimalGroupingVisualTransformation
import uz.xsoft.dradelix.core.ui.component.GroupingVisualTransformation
import uz.xsoft.dradelix.core.ui.component.digitsOnlyAmount
import uz.xsoft.dradelix.core.ui.component.formatQuantityLabel
import androidx.compose.ui.text.AnnotatedString
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class FormattingAndLoginTest {
    @Test
    fun loginNeedsNineLocalDigitsAndAPassword() {
        // Spaces are dropped from the phone, leaving nine digits. The last two arguments are the
        // texts returned as the phone and password errors.
        assertTrue(validateLoginCredentials("90 123 45 67", "secret", "tel", "parol").isValid)
        assertEquals("901234567", validateLoginCredentials("90 123 45 67", "secret", "tel", "parol").normalizedPhone)
        assertEquals("tel", validateLoginCredentials("", "secret", "tel", "parol").phoneError)
        assertEquals("tel", validateLoginCredentials("90 123", "secret", "tel", "parol").phoneError)
        // A three-character password is rejected with the password error text.
        assertEquals("parol", validateLoginCredentials("901234567", "abc", "tel", "parol").passwordError)
    }

    @Test
    fun pricesAndTypedAmountsAreGrouped() {
        // The price 1_250_000.4 shows as whole so'm grouped by spaces. A USD price is converted at
        // the given rate: 10 × 12_800 = 128 000 so'm, with the dollar amount in brackets.
        assertEquals("1 250 000 so'm", Product(sellingPrice = 1_250_000.4).displayPriceLabel(12_800.0))
        assertEquals("128 000 so'm (10.00 $)", Product(sellingPrice = 10.0, currency = Currency.USD).displayPriceLabel(12_800.0))
        assertEquals("1 234 567", GroupingVisualTransformation().filter(AnnotatedString("1234567")).text.text)
        val decimal = DecimalGroupingVisualTransformation().filter(AnnotatedString("12345.50"))
        assertEquals("12 345.50", decimal.text.text)
        // Offset 2 in "12345.50" maps to 3, because the space after "12" shifts later characters
        // by one.
        assertEquals(3, decimal.offsetMapping.originalToTransformed(2))
        assertEquals("2", formatQuantityLabel(2.0))
        assertEquals("1 000.25", formatQuantityLabel(1000.25))
        // Surrounding and grouping spaces are stripped, leaving only the digits.
        assertEquals("1250000", digitsOnlyAmount(" 1 250 000 "))
    }
}
