package finnish;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Järjestelmän leikepöytä tekstille: Liitä lukee, Kopioi ja Lopeta kirjoittavat.
 */

public class TextTransfer {

    // palauttaa leikepöydän tekstin, tyhjän merkkijonon jos tekstiä ei ole
    public String getClipboardContents() {
        Clipboard leikepoyta = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            if (leikepoyta.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
                return (String) leikepoyta.getData(DataFlavor.stringFlavor);
            }
        } catch (Exception e) {
            System.out.println("getClipboardContents: " + e);
        }
        return "";
    }

    // asettaa tekstin leikepöydälle
    public void setClipboardContents(String teksti) {
        StringSelection valinta = new StringSelection(teksti);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(valinta, valinta);
    }
}
