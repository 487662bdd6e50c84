/*
 * Drives a real FrLaskin window through its button and field members, clicking buttons with
 * doClick so each test takes the same path a user would. It then checks the answer field, the log
 * area and the system clipboard. A new window is built before each test and disposed after it, so
 * no calculation chain or log carries over between tests. The helpers build on one another: syota
 * turns characters into key presses, laske enters operand, operation, operand and Laske, and
 * vastaa runs an action that opens a modal dialog, then finds, answers and reports that dialog.
 * The clipboard tests change process-wide state, and suomalainenPilkku changes the default locale.
 */
package finnish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Laskimen toiminnot käyttäjän tapaan: oikea FrLaskin, napit painetaan doClick()-kutsuilla.
 */

public class FrLaskinTest {

    /**
     * suomalainenPilkku replaces this instance, so sulje always disposes whichever window is
     * current.
     */
    private FrLaskin laskin;

    @Before
    public void avaa() {
        // The title becomes this prefix plus fixed text, which is why kaynnistys expects a double
        // colon.
        laskin = new FrLaskin("FrLaskin:");
    }

    @After
    public void sulje() {
        laskin.dispose();
    }

    // painaa näppäimiä merkkijonon mukaan: numerot, '-' on +/- ja muu desimaalinäppäin
    private void syota(String numerot) {
        // Each button's array index equals its digit, so c - '0' picks it; for example '7' - '0' =
        // 7 selects btSeitseman.
        JButton[] napit = {laskin.btNolla, laskin.btYksi, laskin.btKaksi, laskin.btKolme, laskin.btNelja,
                laskin.btViisi, laskin.btKuusi, laskin.btSeitseman, laskin.btKahdeksan, laskin.btYhdeksan};
        for (char c : numerot.toCharArray()) {
            if (Character.isDigit(c)) {
                napit[c - '0'].doClick();
            } else if (c == '-') {
                laskin.btVaihda.doClick();
            } else {
                // Both '.' and ',' land here, so the same strings work under the Finnish locale.
                laskin.btDesim.doClick();
            }
        }
    }

    // a toimitus b Laske, palauttaa vastauksen
    private String laske(String a, JButton toimitus, String b) {
        // An empty a presses nothing, which lets an earlier V click supply the first operand.
        syota(a);
        toimitus.doClick();
        syota(b);
        laskin.btLaske.doClick();
        return laskin.tfVastaus.getText();
    }

    // kirjoittaa Luku-kenttään ja painaa enteriä
    private void kirjoita(String teksti) {
        // postActionEvent fires the field's action listeners as if Enter had been pressed.
        laskin.tfLuku.setText(teksti);
        laskin.tfLuku.postActionEvent();
    }

    // käynnistää toiminnon tapahtumasäikeessä, vastaa sen dialogiin ja palauttaa "otsikko: viesti"
    private String vastaa(Runnable toiminto, int vastaus) throws Exception {
        // The action is queued rather than run here because a modal dialog blocks its caller until
        // it is answered, and this thread must stay free to find and answer it.
        SwingUtilities.invokeLater(toiminto);
        // Polls up to 200 times, 50 ms apart, for roughly ten seconds before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isVisible()) {
                    JDialog dialogi = (JDialog) w;
                    // Expects the dialog's first content component to be a JOptionPane; any other
                    // dialog would throw ClassCastException here.
                    JOptionPane ikkuna = (JOptionPane) dialogi.getContentPane().getComponent(0);
                    String viesti = dialogi.getTitle() + ": " + ikkuna.getMessage();
                    // Setting the value closes the option pane, and the blocked show call returns
                    // this answer to the action.
                    SwingUtilities.invokeAndWait(() -> ikkuna.setValue(vastaus));
                    // A second, empty round trip on the event thread lets the interrupted action
                    // finish before the test reads the fields.
                    SwingUtilities.invokeAndWait(() -> { });
                    return viesti;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("dialogia ei tullut");
    }

    private String vastaa(Runnable toiminto) throws Exception {
        return vastaa(toiminto, JOptionPane.OK_OPTION);
    }

    @Test
    public void kaynnistys() {
        assertEquals("FrLaskin:: suurten lukujen peruslaskin (v2.3_fi)", laskin.getTitle());
        assertTrue(laskin.taLoki.getText().startsWith("FrLaskin:(v2.3_fi) "));
        assertTrue(laskin.taLoki.getText().contains("\nVoit syöttää luvut 2:lla tavalla: "));
        assertEquals("Luku: ", laskin.lbLuku.getText()); // teeNayttoWindows muualla kuin macOS:ssä
    }

    @Test
    public void luvunSyotto() throws Exception {
        syota("1.5-");
        assertEquals("-1.5", laskin.tfLuku.getText());
        // Text that does not parse is reported in a dialog titled "virhe", not in the answer
        // field.
        assertEquals("virhe: Luvun esitysmuotovirhe: abc", vastaa(() -> kirjoita("abc")));
    }

    @Test
    public void summa() {
        assertEquals("42", laske("12", laskin.btSumma, "30"));
        String loki = laskin.taLoki.getText();
        assertTrue(loki, loki.contains("12 + 30"));
        // The log records the expression before the numbered answer line.
        assertTrue(loki, loki.indexOf("V#1: 42") > loki.indexOf("12 + 30"));
        // "5-" enters -5, and -5 + 3 gives -2.
        assertEquals("-2", laske("5-", laskin.btSumma, "3"));
    }

    @Test
    public void tulo() {
        assertEquals("42", laske("7", laskin.btTulo, "6"));
        assertEquals("3.75", laske("1.5", laskin.btTulo, "2.5"));
    }

    @Test
    public void jako() throws Exception {
        // 10 / 4 shows 2.5, so division is not integer division.
        assertEquals("2.5", laske("10", laskin.btJako, "4"));
        String viesti = vastaa(() -> laske("5", laskin.btJako, "0"));
        assertTrue(viesti, viesti.startsWith("virhe: 5 / 0"));
        assertTrue(viesti, viesti.contains("AritmeticException"));
        assertEquals("infinity", laskin.tfVastaus.getText());
    }

    @Test
    public void potenssi() throws Exception {
        // 2^100 is printed with all its digits, not in exponent form.
        assertEquals("1267650600228229401496703205376", laske("2", laskin.btPotenssi, "100"));
        syota("2");
        laskin.btPotenssi.doClick();
        // The exponent dialogs reject 1.5 and -1, but the pending power survives them, so entering
        // 3 still gives 2^3 = 8.
        assertTrue(vastaa(() -> kirjoita("1.5")).startsWith("Desimaalipiste hylatty: "));
        assertTrue(vastaa(() -> kirjoita("-1")).startsWith("Potenssi virhe: "));
        syota("3");
        laskin.btLaske.doClick();
        assertEquals("8", laskin.tfVastaus.getText());
    }

    @Test
    public void laskeVasemmaltaOikealle() {
        syota("2");
        laskin.btSumma.doClick();
        // Operations are applied left to right without precedence: 2 + 3 = 5, then 5 * 4 = 20.
        assertEquals("20", laske("3", laskin.btTulo, "4"));
        assertTrue(laskin.taLoki.getText().contains("V#1: 20"));
        // Answers are numbered in order, so the next Laske is logged as V#2.
        laske("1", laskin.btSumma, "1");
        assertTrue(laskin.taLoki.getText().contains("V#2: 2"));
    }

    @Test
    public void desimaalienMaara() {
        // By default results are rounded to two decimals: 2/3 = 0.666… shows as 0.67, and with "0"
        // decimals it shows as 1.
        assertEquals("0.67", laske("2", laskin.btJako, "3"));
        laskin.cbMaxDecimals.setSelectedItem("0");
        assertEquals("1", laske("2", laskin.btJako, "3"));
        laskin.cbMaxDecimals.setSelectedItem("max");
        assertEquals("0.3333333333333333333333333333333333", laske("1", laskin.btJako, "3"));
    }

    @Test
    public void viittausVastaukseen() throws Exception {
        laske("1", laskin.btJako, "3");
        // Only V#1 exists, so asking for answer 5 opens an error dialog.
        String viesti = vastaa(() -> { syota("5"); laskin.btV.doClick(); });
        assertTrue(viesti, viesti.startsWith("virhe: Näppäile uudelleen oikea vastausnumero"));
        laske("7", laskin.btSumma, "1");
        // Reference V#1, which is stored as the rounded 0.33, so 0.33 * 3 = 0.99 rather than 1.
        syota("1");
        laskin.btV.doClick();
        assertEquals("0.99", laske("", laskin.btTulo, "3"));
    }

    @Test
    public void tyhjennaSailyttaaVastaukset() {
        laske("12", laskin.btSumma, "30");
        // Clear empties the log but keeps the answers: V#1 is still 42, and 42 + 1 = 43.
        laskin.btClear.doClick();
        assertFalse(laskin.taLoki.getText().contains("12 + 30"));
        syota("1");
        laskin.btV.doClick();
        assertEquals("43", laske("", laskin.btSumma, "1"));
    }

    private String leikepoyta() throws Exception {
        // Throws if the clipboard holds no string.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    public void leikepoytaLiitaJaKopioi() throws Exception {
        // A 20-digit number, beyond the range of long, that is pasted and then doubled.
        StringSelection teksti = new StringSelection("12345678901234567890");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(teksti, teksti);
        laskin.btLiita.doClick();
        laskin.btTulo.doClick();
        syota("2");
        laskin.btLaske.doClick();
        assertEquals("24691357802469135780", laskin.tfVastaus.getText());

        // Kopioi1 copies the answer and Kopioi2 copies the whole log.
        laskin.btKopioi1.doClick();
        assertEquals("24691357802469135780", leikepoyta());
        laskin.btKopioi2.doClick();
        assertEquals(laskin.taLoki.getText(), leikepoyta());
    }

    @Test
    public void lopetaPeruutus() throws Exception {
        syota("7");
        laskin.btTulo.doClick();
        // Cancel keeps the application open, and the pending 7 * and the log must still be there
        // afterwards.
        String viesti = vastaa(laskin.btLopeta::doClick, JOptionPane.CANCEL_OPTION);
        assertTrue(viesti, viesti.endsWith(": Sovellus loppuu, sailytetäänko viimeisin loki leikepoydällä?"));
        syota("6");
        laskin.btLaske.doClick(); // kesken ollut ketju ja loki jatkuvat
        assertEquals("42", laskin.tfVastaus.getText());
        assertTrue(laskin.taLoki.getText().contains("\nVoit syöttää luvut 2:lla tavalla: "));
        assertTrue(laskin.taLoki.getText().contains("V#1: 42"));
    }

    @Test
    public void isoVastaus() throws Exception {
        // 2^200 has 61 digits, which triggers the HUOM notice, and the log splits the digits into
        // numbered rows of 30.
        String viesti = vastaa(() -> laske("2", laskin.btPotenssi, "200"));
        assertTrue(viesti, viesti.startsWith("HUOM!: "));
        assertTrue(viesti, viesti.endsWith("kokonaisosa.desimaaliosa: 61.0 numeroa"));
        String loki = laskin.taLoki.getText();
        assertTrue(loki, loki.contains("\n0000: 160693804425899027554196209234\n0001: "));
    }

    @Test
    public void suomalainenPilkku() {
        Locale oletus = Locale.getDefault();
        try {
            // The window from @Before is disposed first, and the locale is set before the new
            // window is built so that it picks up the comma.
            laskin.dispose();
            Locale.setDefault(new Locale("fi", "FI"));
            laskin = new FrLaskin("FrLaskin:");
            assertEquals(",", laskin.btDesim.getText());
            assertEquals("3,75", laske("1,5", laskin.btSumma, "2,25"));
            assertEquals("0,33", laske("1", laskin.btJako, "3"));
        } finally {
            // Restores the default locale so that later tests still use '.'.
            Locale.setDefault(oletus);
        }
    }

    @Test
    public void testiTulostaa() {
        PrintStream alkuperainen = System.out;
        ByteArrayOutputStream tuloste = new ByteArrayOutputStream();
        // Captures standard output, and the finally block restores it even if main throws.
        System.setOut(new PrintStream(tuloste));
        try {
            Testi.main(new String[0]);
        } finally {
            System.setOut(alkuperainen);
        }
        String s = tuloste.toString();
        assertTrue(s, s.contains("long_MAX_VALUE: 9223372036854775807\nlong_MIN_VALUE: -9223372036854775808"));
        assertTrue(s, s.contains("double mega: 1048576.0\ndouble giga: 1073741824\ndouble tera: 1099511627776"));
        assertTrue(s, s.contains("BigDecimal -123E+1: -1.23E+3"));
        assertTrue(s, s.contains("1.234 potenssiin 4 : 2.318785835536"));
    }
}
