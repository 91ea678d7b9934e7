/*
 * Lets the user pick a save location in a Swing save dialog, then writes the text as UTF-8 and
 * returns the absolute path, or null when the dialog is cancelled.
 */
package uz.xsoft.dradelix.core.debug

import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.swing.JFileChooser
import javax.swing.filechooser.FileNameExtensionFilter

fun saveDebugTextToFile(defaultBaseName: String, content: String): String? {
    val chooser = JFileChooser().apply {
        fileFilter = FileNameExtensionFilter("Matn fayl (*.txt)", "txt")
        val stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"))
        selectedFile = File("${defaultBaseName}_$stamp.txt")
    }
    if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return null
    val file = chooser.selectedFile ?: return null
    // A name typed without an extension, such as log, is saved as log.txt.
    val out = if (file.extension.isEmpty()) File(file.parentFile, "${file.name}.txt") else file
    out.writeText(content, Charsets.UTF_8)
    return out.absolutePath
}
