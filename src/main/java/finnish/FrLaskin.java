package finnish;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class FrLaskin extends JFrame {

    private static final long serialVersionUID_base = 2684204181296919352L;
    private static final long serialVersionUID = 2684204181296919375L;

    Container naytto; 	// sisältää ikkunan koko sisällön
    JButton btVersion;
    // ikkunan komponentit tuodaan myöhemmin tähän, naytto riippuu Mac/Windows leiskalle

    /**
     * Construktori
     *
     * @param otsikko Ikkunan otsikko
     */

    public FrLaskin(String otsikko) {
        super(otsikko);

        version = "v2.3";
        setLocation(600, 400);
        setSize(450, 470);

        // Components go into the content pane, whose FlowLayout wraps them row by row within the
        // 450-pixel width set above; both layout methods rely on that wrapping to stack their Box
        // rows.
        naytto = getContentPane();

        naytto.setLayout(new FlowLayout());

        // function and language are field initializers, which have already run once super returns,
        // so they are set here; version was assigned just above.
        setTitle("FrLaskin:: " + function + " (" + version + "_" + language + ")");

        // desimaalierotin päätellään oletusmuotoilusta
        double number = 12345.678;
        NumberFormat defaultFormat = NumberFormat.getInstance();

        // Formats 12345.678 in the default locale and takes the character right after the first
        // "5", which is the decimal separator: "12,345.678" gives "." and "12 345,678" gives ",".
        // Every later conversion between the display and BigDecimal depends on this value.
        String defaultDecimalPoint = defaultFormat.format(number).substring(defaultFormat.format(number).indexOf("5") + 1, defaultFormat.format(number).indexOf("5") + 2);
        defaultDP = defaultDecimalPoint;

        Properties p = System.getProperties();
        String os = p.getProperty("os.name");
        System.out.println("FrLaskin::, serialVersionUID: " + serialVersionUID + ", " + version);
        System.out.println("Operating supervisor: " + os + ", default decimalpoint: " + defaultDecimalPoint);

        // valmista koko ikkunan sisältö käyttöjärjestelmän mukaan

        if (os.contains("Mac")) {
            teeNayttoMac();
        } else {
            teeNayttoWindows();
        }

        // asetetaan määrittely ikkunaan

        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Tooltips are set only after the layout has created the buttons; before that these fields
        // are null.
        btSumma.setToolTipText(txt1);
        btJako.setToolTipText(txt2);
        btV.setToolTipText(txt3);
        btPotenssi.setToolTipText(txt4);
        btClear.setToolTipText(txt6);
        btLopeta.setToolTipText(txt7);
        btLaske.setToolTipText(tip1);
        btVaihda.setToolTipText(tip2);
        cbMaxDecimals.setToolTipText(tip8);

        // tapahtumat jokaiseen nappulaan

        tfLuku.addActionListener(new AlsToiminta());
        btLiita.addActionListener(new AlsToiminta()); // toimenpide painiketta painettaessa
        btKopioi1.addActionListener(new AlsToiminta());
        btKopioi2.addActionListener(new AlsToiminta()); // toimenpide painiketta painettaessa

        btYksi.addActionListener(new AlsToiminta());    // toimenpide painiketta painettaessa
        btKaksi.addActionListener(new AlsToiminta());
        btKolme.addActionListener(new AlsToiminta());
        btNelja.addActionListener(new AlsToiminta());
        btViisi.addActionListener(new AlsToiminta());
        btKuusi.addActionListener(new AlsToiminta());
        btSeitseman.addActionListener(new AlsToiminta());
        btKahdeksan.addActionListener(new AlsToiminta());
        btYhdeksan.addActionListener(new AlsToiminta());
        btNolla.addActionListener(new AlsToiminta());
        btVaihda.addActionListener(new AlsToiminta());
        btDesim.addActionListener(new AlsToiminta());

        btSumma.addActionListener(new AlsToiminta());
        btTulo.addActionListener(new AlsToiminta());
        btJako.addActionListener(new AlsToiminta());
        btPotenssi.addActionListener(new AlsToiminta());
        cbMaxDecimals.addActionListener(new AlsToiminta());
        btLaske.addActionListener(new AlsToiminta());
        btClear.addActionListener(new AlsToiminta());
        btV.addActionListener(new AlsToiminta());
        btLopeta.addActionListener(new AlsToiminta());

        leikepoyta = new TextTransfer();	// viritetään leikelauta käyttöön

        // annetaan alkuarvot muuttujille
        cbMaxDecimals.setSelectedIndex(2);
        // The setSelectedIndex(2) just above moves the selection away from index 0, so the
        // cbMaxDecimals listener registered earlier fires and setMaxDecimals stores "2" in
        // maxDecimals. finalizeDecimalAnswer reads maxDecimals, so it has to be set before any
        // answer is rounded. start then writes the log header with the instruction text and zeroes
        // the calculation state.
        start(instruction);
    }

    // käynnistä laskuri

    private void start(String ohje) {

        // The log header is the program name, version and language tag, followed by the current
        // date; a non-empty instruction is put on a line of its own after it.
        Date t = new Date();
        if (!ohje.isEmpty()) {
            ohje = backSlashN + ohje;
        }

        taLoki.setText(programName + "(" + version + "_" + language + ") " + t.toString() + ohje);

        // The Clear button also comes here, so this is the one place where the per-calculation
        // state is reset; the operator buttons keep whatever state they had until a number is
        // read.
        setSisaansyotto(true);
        pysyvaTarkkuus = false;
        luku = BigInteger.ZERO;
        vastaus = BigInteger.ZERO;

        // Both decimal holders start as "0", which has no separator and so reads the same in any
        // locale.
        dvastaus = BigDecimal.ZERO.toString();
        dluku = dvastaus;

        // Keeping the seeded "0" at index 0 means recalling V# 0 before any Laske returns zero
        // rather than failing.
        if (vastaukset == null) { // vastaukset säilyvät Tyhjennä-napin yli, lista tehdään vain kerran
            vastaukset = new ArrayList<String>();
            vastaukset.add(zero);
        }

        // engineering false makes muotoileDesimaali use plain toString output.
        engineering = false;
        edellinenOperandi = 0;

        vastausDesimaali = false;
        desimaali = false;
        referOk = false;
        // alku makes toistaLokiin start the first logged operand of the session on a new line.
        alku = true;
        laskuja = 0;

        // edellinen is the text that a rejected entry is restored to; after a reset it is empty.
        edellinen = emptyString;
        tfLuku.setText(emptyString);
        tfVastaus.setText(emptyString);
        yhteenveto = summary;
        tfLuku.requestFocus();
        nappaimet = true;
        answering = false;
    }

    /**
     * Lukun asetus kentään, kun tietää luvun kelvollisuuden
     */

    private void asetaLuku() {

        // Called for Enter in the field, for a paste, and by toistaLokiin for text that was typed
        // but not committed. desimaali is cleared first so that lueLuku decides afresh whether the
        // text is decimal.
        desimaali = false;
        boolean lukuOk = false;

        // While a power is pending the field must hold an integer exponent, so any text that
        // contains the separator is refused and the last accepted text is put back. lueLuku
        // separately checks the range and the case of a lone separator.
        if (edellinenOperandi == 4) {
            String apu = tfLuku.getText().trim();
            if (apu.contains(defaultDP)) {
                naytaVirheilmoitus(error1, header1);
                tfLuku.setText(edellinen);
                tfLuku.requestFocus();
            } else {
                lukuOk = lueLuku();
            }
        } else {
            lukuOk = lueLuku();
        }

        // On success digit entry is locked, so the next action has to be an operator or Laske; on
        // failure the operator buttons stay disabled until a valid number is read.
        if (lukuOk) {
            setSisaansyotto(false);
            if (!operaatiot)
                setOperaatiot(true);
        } else {
            setOperaatiot(false);
        }
    }

    /**
     * Napinpainallusten kuuntelija Actionlisteneristä tapahtumatkuuntelijan kautta kaikille napeille
     */

    class AlsToiminta implements ActionListener {

        /**
         * Uses independent if blocks rather than else-if; each event has a single source, so at
         * most one block matches. Handlers run on the Swing event thread and change the frame's
         * shared fields directly.
         */
        public void actionPerformed(ActionEvent painike) {

            if (painike.getSource() == tfLuku) {
                System.out.println("painike tfLuku painettu");
                // Pressing Enter in the Luku field commits the typed text through the same checks
                // as a paste.
                asetaLuku();
            }

            // The pasted text replaces the field completely and is then validated, so invalid
            // clipboard text is rejected and edellinen is restored.
            if (painike.getSource() == btLiita) { // Luku: liitä leikepöydältä
                tfLuku.setText(leikepoyta.getClipboardContents());
                asetaLuku();
            }

            if (painike.getSource() == btKopioi1) { // Vastaus: kopioi leikepöydälle
                leikepoyta.setClipboardContents(tfVastaus.getText());
            }

            if (painike.getSource() == btKopioi2) { // Loki: kopioi leikepöydälle
                leikepoyta.setClipboardContents(taLoki.getText());
            }

            // The field is trimmed, extended with the digit and fully reparsed by lueLuku, so luku
            // or dluku always matches what is shown. The operaatiot flag ensures the operator
            // buttons are enabled only when they are not already. The other nine digit buttons
            // below work the same way.
            if (painike.getSource() == btYksi) {
                tfLuku.setText(tfLuku.getText().trim() + one);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btKaksi) {
                tfLuku.setText(tfLuku.getText().trim() + two);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btKolme) {
                tfLuku.setText(tfLuku.getText().trim() + three);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btNelja) {
                tfLuku.setText(tfLuku.getText().trim() + four);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btViisi) {
                tfLuku.setText(tfLuku.getText().trim() + five);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btKuusi) {
                tfLuku.setText(tfLuku.getText().trim() + six);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btSeitseman) {
                tfLuku.setText(tfLuku.getText().trim() + seven);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btKahdeksan) {
                tfLuku.setText(tfLuku.getText().trim() + eight);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btYhdeksan) {
                tfLuku.setText(tfLuku.getText().trim() + nine);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            if (painike.getSource() == btNolla) {
                tfLuku.setText(tfLuku.getText().trim() + zero);
                lueLuku();
                if (!operaatiot)
                    setOperaatiot(true);
            }

            // The separator can be entered once per number: the button disables itself and is
            // enabled again by uusiOperandi when the next operator is pressed. lueLuku then sees
            // the separator and sets desimaali.
            if (painike.getSource() == btDesim) {
                btDesim.setEnabled(false);
                tfLuku.setText(tfLuku.getText().trim() + defaultDP);
                lueLuku();
            }

            // An empty field becomes a lone minus that counts as zero, and a lone minus toggles
            // back to empty. Otherwise the stored value is negated, not the text, which relies on
            // lueLuku having already parsed the current text.
            if (painike.getSource() == btVaihda) {
                if (tfLuku.getText().isEmpty()) {
                    tfLuku.setText(hyphen);
                    dluku = BigDecimal.ZERO.toString();
                    luku = BigInteger.ZERO;
                } else {
                    if (tfLuku.getText().equals(hyphen)) {
                        tfLuku.setText(emptyString);
                    } else {
                        BigDecimal md = new BigDecimal(minusOne);
                        BigInteger m = new BigInteger(minusOne);

                        // Decimals go through Java notation and back: with "," as the separator,
                        // "2,5" becomes 2.5, then -2.5, then "-2,5".
                        if (desimaali) {
                            dluku = toDefaultDP(toJavaDP(dluku).multiply(md));
                            tfLuku.setText(dluku);
                        } else {
                            luku = luku.multiply(m);
                            tfLuku.setText(luku.toString());
                        }
                    }
                }

                // The negated text becomes the restore point for later rejected input.
                edellinen = tfLuku.getText().trim();
            }

            if (painike.getSource() == btSumma) {
                summa();
                if (!nappaimet)
                    setSisaansyotto(true);
            }

            if (painike.getSource() == btTulo) {
                tulo();
                if (!nappaimet)
                    setSisaansyotto(true);
            }

            if (painike.getSource() == btJako) {
                jako();
                if (!nappaimet)
                    setSisaansyotto(true);
            }

            // After Potenssi the next entry is an exponent, so the separator and sign buttons are
            // disabled; uusiOperandi re-enables both once the power has been applied.
            if (painike.getSource() == btPotenssi) {
                potenssi();
                if (!nappaimet)
                    setSisaansyotto(true);
                btDesim.setEnabled(false);
                btVaihda.setEnabled(false);
            }

            // Only records the selected precision; rounding happens later, when Laske logs the
            // answer.
            if (painike.getSource() == cbMaxDecimals) {
                setMaxDecimals();
            }

            if (painike.getSource() == btLaske) {
                laske();
                if (!nappaimet)
                    setSisaansyotto(true);
            }

            // start with an empty instruction clears the log and the calculation but keeps
            // vastaukset, so earlier answers can still be recalled.
            if (painike.getSource() == btClear) {
                if (!nappaimet)
                    setSisaansyotto(true);
                start(emptyString);
            }

            // The Luku field is read as an answer index here, not as a number to calculate with.
            if (painike.getSource() == btV) {
                vastaukset();
                if (!nappaimet)
                    setSisaansyotto(true);
            }

            if (painike.getSource() == btLopeta) {
                // showConfirmDialog offers yes, no and cancel; closing the dialog returns
                // CLOSED_OPTION.
                int vastaus = JOptionPane.showConfirmDialog(naytto, txt8);

                switch (vastaus) {
                    case JOptionPane.YES_OPTION: // 0
                        // Yes hands the whole log text to leikepoyta's setClipboardContents before
                        // the process exits.
                        String lokiS = taLoki.getText();
                        leikepoyta.setClipboardContents(lokiS);
                        System.out.println(txt10);
                        System.exit(0);
                        break;

                    case JOptionPane.NO_OPTION: // 1
                        // No passes an empty string to setClipboardContents and then exits.
                        leikepoyta.setClipboardContents("");
                        System.out.println(txt9);
                        System.exit(0);
                        break;

                    case JOptionPane.CANCEL_OPTION: // 2
                        break;

                    case JOptionPane.CLOSED_OPTION: // -1
                        break;

                    // Any other return value leaves the handler without printing the continue
                    // message below.
                    default:
                        return;
                }

                // Only reached for cancel or closed: the program keeps running.
                System.out.println(txt11);

                if (!nappaimet)
                    setSisaansyotto(true);
            }
        }
    }

    /**
     * Parsing "a" throws a NumberFormatException on purpose, and catching it prints the current
     * call stack to standard error; no state changes.
     */
    private void trace() {
        try {
            Integer.parseInt("a");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Näyttää ilmoitusikkunan.
     *
     * @param virheilmoitus ilmoituksen teksti
     * @param otsikko       ikkunan otsikko
     */
    private void naytaVirheilmoitus(String virheilmoitus, String otsikko) {
        // Every notice, errors included, is shown modally over the content pane with the
        // information icon.
        JOptionPane.showMessageDialog(naytto, virheilmoitus, otsikko, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Lukee luvun Luku-kentästä.
     * Jos luku on yksittäinen potenssi, niin parsitaan vain kokonaisluku.
     * Tilanteet:
     * 1. desimaalipisteettön merkkijono
     * 2. pelkkä desimaalierotin (mahdollisesti etumerkin kanssa)
     * 3. merkkijono desimaalierottimella ja desimaalijälkiosalla
     */

    private boolean lueLuku() {

        // palauta stays false on every early return; only the end of the outer try sets it to
        // true. powError is true only while an exponent is being parsed, so a
        // NumberFormatException from that parse is reported with errorPow instead of error5.
        boolean palauta = false;
        boolean powError = false;
        String l = emptyString;
        try {
            l = tfLuku.getText().trim();

            // Empty text or a bare minus counts as zero while typing, so pressing +/- first or
            // clearing the field is not treated as an error.
            if (l.isEmpty() || l.equals(hyphen)) {
                luku = BigInteger.ZERO;
                desimaali = false;
            } else {
                // A lone separator, with or without a sign, is a decimal still being typed. It is
                // accepted without parsing, except as an exponent, where it is refused and the
                // previous text comes back.
                if (l.equals(defaultDP) || l.equals(hyphen + defaultDP)) {
                    desimaali = true;
                    if (edellinenOperandi == 4) {
                        naytaVirheilmoitus(error2, header2);
                        tfLuku.setText(edellinen);
                        tfLuku.requestFocus();
                        l = edellinen;
                    }
                }  else {
                    // An exponent must parse as an int; "2,5" or "1e3" throws here and is reported
                    // with errorPow.
                    if (edellinenOperandi == 4) {
                        powError = true;
                        int apu = Integer.parseInt(l);
                        powError = false;
                        // Exponents are limited to 0 through 999,999,999: "-1" and "1000000000"
                        // are both refused and the previous text is restored.
                        if (apu <= -1 || apu >= 1_000_000_000) {
                            naytaVirheilmoitus(error3, header3);
                            tfLuku.setText(edellinen);
                            tfLuku.requestFocus();
                            l = edellinen;
                        }
                    }

                    // Decimal text is stored in dluku exactly as typed and is first parsed later,
                    // by toJavaDP in tarkistaEdellinenLuku. Integer text is parsed here, and a
                    // stray character such as in "12a" throws NumberFormatException into the
                    // handler below.
                    desimaali = false;
                    if (l.contains(defaultDP)) {
                        dluku = tfLuku.getText().trim();
                        desimaali = true; // desimaali jo annettu
                    } else {
                        luku = new BigInteger(tfLuku.getText().trim());
                    }
                }
            }

            // lukuSyotetty tells toistaLokiin to log the field text as the operand; edellinen
            // becomes the restore point for the next failure.
            lukuSyotetty = true;
            edellinen = l;
            setOperaatiot(true);

            // Once the number holds a separator, the separator button stays off so a second one
            // cannot be added.
            if (desimaali) {
                btDesim.setEnabled(false);
            }

            String lukuString = emptyString;

            // pow is the exponent that case 4 of uusiOperandi raises to, so it is refreshed from
            // the field whenever a power is pending and the text has no separator.
            try {
                String apu = tfLuku.getText().trim();
                if (!apu.isEmpty() && !apu.contains(defaultDP)) {
                    if (edellinenOperandi == 4) {
                        pow = Integer.parseInt(tfLuku.getText());
                    }
                }
            } catch (Exception e) {
                String virheteksti = error4 + lukuString;
                System.out.println(virheteksti);
                naytaVirheilmoitus(virheteksti, errorHeading);
                tfLuku.setText(edellinen);
                return palauta;
            }
        } catch (NumberFormatException nfe) {
            String virheteksti = error5 + l;
            if (powError)
                virheteksti = errorPow + l;
            System.out.println(virheteksti);
            naytaVirheilmoitus(virheteksti, errorHeading);
            tfLuku.setText(edellinen);
            return palauta;
        } catch (Exception e) {
            String virheteksti = error6 + l;
            System.out.println(virheteksti);
            naytaVirheilmoitus(virheteksti, errorHeading);
            tfLuku.setText(edellinen);
            return palauta;
        }

        palauta = true;
        return palauta;
    }

    /**
     * Laskutoimitusten implementointi
     */

    private void summa() {
        // Applies the operator pressed before this one and only then records 1 as the new pending
        // code. For 6 Summa 4 Tulo 3 Laske: Summa loads 6 (code 0), Tulo adds 4 (code 1) giving
        // 10, and Laske multiplies by 3 (code 2) giving 30, strictly left to right. Digit entry
        // reopens for the next operand.
        uusiOperandi(addOperator);
        lukuSyotetty = false;
        setSisaansyotto(true);
        edellinenOperandi = 1;
    }

    private void tulo() {
        // Same sequence as summa; multiplication is pending code 2.
        uusiOperandi(multiplicationOperator);
        lukuSyotetty = false;
        setSisaansyotto(true);
        edellinenOperandi = 2;
    }

    private void jako() {
        // Division is pending code 3; the next uusiOperandi always turns the accumulator decimal.
        uusiOperandi(dividationOperator);
        lukuSyotetty = false;
        setSisaansyotto(true);
        edellinenOperandi = 3;
    }

    private void potenssi() {
        // Power is pending code 4. From here lueLuku treats the field as an exponent and keeps it
        // in pow; the " ^ " string is used only for the log.
        uusiOperandi(" ^ ");
        lukuSyotetty = false;
        setSisaansyotto(true);
        edellinenOperandi = 4;
    }

    private void setMaxDecimals() {
        // The items are "0" to "10" or "max", and finalizeDecimalAnswer parses them as they are.
        maxDecimals = (String) cbMaxDecimals.getSelectedItem();
        System.out.println("setMaxDecimals: maxDecimals: " + maxDecimals);
    }

    private void laske() {
        // The summary line is passed as the operator, so the pending operation is applied and the
        // log gets the separator line instead of a symbol.
        uusiOperandi(yhteenveto);
        // answering tells naytaIsotLuvut to round a decimal answer while the answer is being
        // logged.
        answering = true;
        setSisaansyotto(true);
        lukuSyotetty = false;
        edellinenOperandi = 0;

        // laskuja of 0 means nothing was applied since the last reset or Laske, so the accumulator
        // loaded by case 0 is shown as the answer.
        if (laskuja == 0) {
            if (vastausDesimaali) {
                tfVastaus.setText(dvastaus);
            } else {
                tfVastaus.setText(vastaus.toString());
            }
        }

        // With answering set, this call rounds a decimal answer and writes it back to tfVastaus,
        // which is why the field is read again on the next line.
        String v = tfVastaus.getText();
        String apu1 = naytaIsotLuvut(v, isoLukuLoki, loki); // ei ylitä lokin pituutta

        v = tfVastaus.getText();
        String lokiS = taLoki.getText();
        // Index 0 is overwritten with the latest answer and the answer is also appended, so size-1
        // is its number. Starting from ["0"], the first Laske gives [a, a] and logs V#1, and the
        // second gives [b, a, b] and logs V#2.
        vastaukset.set(0, v);
        vastaukset.add(v);
        String vastausString = answer + (vastaukset.size() - 1) + colon + apu1;
        taLoki.setText(lokiS + vastausString + "\n");

        // The second call formats the same answer for standard output, using 100-character lines
        // and a 100-digit threshold.
        apu1 = naytaIsotLuvut(v, isoLukuSystem, system); // systemiin pilkotaan, jos ylittää systemin rivin pituuden
        vastausString = answer + (vastaukset.size() - 1) + colon + apu1; // on 0-indeksoitu
        System.out.println(yhteenveto + vastausString + yhteenveto);

        // The answer is finished: the field is cleared, the count reset and rounding switched off
        // for ordinary logging.
        tfLuku.setText(emptyString);
        laskuja = 0;
        answering = false;
    }

    private void vastaukset() {

        // The typed index becomes the restore point in case lueLuku, called inside palautaVastaus,
        // rejects it.
        edellinen = tfLuku.getText();
        if (palautaVastaus()) {
            // A recall counts as a step in laskuja, which case 0 of uusiOperandi compares against
            // 2 to decide whether to load or continue.
            laskuja++;
            String lokiS = taLoki.getText().trim();

            // palautaVastaus has just set luku or dluku from the recalled answer, so the logged
            // value is the recalled one.
            String apu = luku.toString();
            if (desimaali)
                apu = dluku;

            String apu1 = naytaIsotLuvut(apu, isoLukuLoki, loki); // ei ylitä lokin pituutta
            taLoki.setText(lokiS + answer1 + vastausInd + colon + apu1 + "\n");
            apu1 = naytaIsotLuvut(apu, isoLukuSystem, system);
            vastausInd = "";
            // A recalled value is complete, so digit entry is locked until an operator is pressed.
            setSisaansyotto(false);
        } else {
            // A refused recall clears the field, reopens typing and disables the operators until a
            // valid number is read.
            tfLuku.setText(emptyString);
            String ilmoitus = txt12;
            naytaVirheilmoitus(ilmoitus, errorHeading);
            System.out.println(ilmoitus);
            setSisaansyotto(true);
            setOperaatiot(false);
        }
    }

    // vastaukset wrapperi metodia

    private boolean palautaVastaus() {
        // Reads the Luku field as an index into vastaukset, with empty meaning 0, the latest
        // answer. A non-numeric or out-of-range index skips the lookup, leaves referOk false and
        // only reparses the field. referOk also tells toistaLokiin that the value was already
        // logged as a V# line.
        referOk = false;
        boolean hyvaPotenssi = true;
        vastausInd = tfLuku.getText();
        if (vastausInd.isEmpty())
            vastausInd = zero;
        String apu = emptyString;

        int i = -1;
        try {
            // A non-numeric index prints a stack trace and leaves i at -1, which fails the range
            // check below.
            i = Integer.parseInt(vastausInd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (i > -1 && i < vastaukset.size()) {
            apu = vastaukset.get(i).trim();
            // Answers stored as "infinity" after a failed division or power cannot be reused as
            // numbers.
            if (apu.contains(infinity)) {
                String virheteksti = error7;
                naytaVirheilmoitus(virheteksti, errorHeading);
                System.out.println(virheteksti);
                if (!nappaimet)
                    setSisaansyotto(true);
            } else {
                System.out.println("palautaVastaus1: apu:" + apu + " edellinenOperandi: " + edellinenOperandi);
                // A decimal answer cannot be an exponent, so it is refused while a power is
                // pending.
                if (apu.contains(defaultDP)) { // palautettava vastaus on desimaaleja
                    if (edellinenOperandi != 4) {
                        desimaali = true;
                        dluku = apu;
                        referOk = true;
                    } else {
                        hyvaPotenssi = false;
                    }
                    // When the accumulator is still an integer, dvastaus is kept in step with
                    // vastaus.
                    if (!vastausDesimaali && hyvaPotenssi) {
                        dvastaus = vastaus.toString();
                    }
                } else { // luku on kokonaisluku
                    // More than 9 characters cannot fit the exponent limit of 999,999,999:
                    // "1000000000" has 10 characters and is refused.
                    if (edellinenOperandi == 4 && apu.length() > 9) {
                        hyvaPotenssi = false;
                        System.out.println("palautaVastaus2: apu:" + apu);
                    } else {
                        desimaali = false;
                        luku = new BigInteger(apu);
                        referOk = true;
                    }
                }
                System.out.println("palautaVastaus: hyvaPotenssi: " + hyvaPotenssi + " referOk: " + referOk);
                // Returning before lueLuku leaves the field unchanged and reports the recall as
                // failed.
                if (!hyvaPotenssi)
                    return referOk;
                // Both fields show the recalled value. lueLuku then reparses it, which sets pow
                // when an exponent is pending and sets lukuSyotetty.
                tfLuku.setText(apu);
                tfVastaus.setText(apu);
            }
        }

        lueLuku();
        return referOk;
    }

// tilaflageja

    private void setSisaansyotto(boolean tila) {
        // Switches every control that types or recalls a number on or off together; the operator
        // buttons are handled separately by setOperaatiot.
        btYksi.setEnabled(tila);
        btKaksi.setEnabled(tila);
        btKolme.setEnabled(tila);
        btNelja.setEnabled(tila);
        btViisi.setEnabled(tila);
        btKuusi.setEnabled(tila);
        btSeitseman.setEnabled(tila);
        btKahdeksan.setEnabled(tila);
        btYhdeksan.setEnabled(tila);
        btNolla.setEnabled(tila);
        btVaihda.setEnabled(tila);
        btDesim.setEnabled(tila);
        tfLuku.setEnabled(tila);
        btV.setEnabled(tila);
        btLiita.setEnabled(tila);
    }

    private void setOperaatiot(boolean tila) {
        btSumma.setEnabled(tila);
        btTulo.setEnabled(tila);
        btJako.setEnabled(tila);
        btPotenssi.setEnabled(tila);
        btLaske.setEnabled(tila);
        // operaatiot mirrors the buttons' state so the digit handlers can skip redundant calls.
        operaatiot = tila;
    }

    /**
     * Kysyy vastauksen desimaalien enimmäismäärän, ellei tarkkuus ole pysyvä. Jos käyttäjä antaa negatiivisen luvun, niin tarkkuus on pysyvä.
     */

    private void kysyLaskutoimitustenTarkkuus() {
        // Once a negative answer has been given, the precision is fixed for the rest of the run
        // and no further questions are asked.
        if (pysyvaTarkkuus)
            return;

        // Only a decimal accumulator needs a precision; integer answers are left exactly as they
        // are.
        if (vastausDesimaali) {
            boolean kysy = true;
            while (kysy) {
                String vastaus = JOptionPane.showInputDialog(naytto, question1, question1Heading, JOptionPane.QUESTION_MESSAGE);
                try {
                    // An input of -3 fixes the precision permanently and rounds dvastaus to 3
                    // places half up, so "2.34567" becomes "2.346".
                    int desimaalienMaxLkmVastauksessa = Integer.parseInt(vastaus);
                    kysy = false;
                    if (desimaalienMaxLkmVastauksessa < 0) {
                        pysyvaTarkkuus = true;
                        desimaalienMaxLkmVastauksessa = (-1) * desimaalienMaxLkmVastauksessa;
                    }

                    BigDecimal help = new BigDecimal(dvastaus);
                    dvastaus = help.setScale(desimaalienMaxLkmVastauksessa, RoundingMode.HALF_UP).toString();
                } catch (Exception e) {
                    // If parseInt fails, including for a cancelled dialog that returns null, kysy
                    // is still true and the question is asked again.
                    System.out.println(out2 + vastaus);
                }
            }
        }
    }

    // tsekkaa edellisen luvun kelvollisuuden

    private boolean tarkistaEdellinenLuku() {
        boolean tila = false;
        try {
            // Only whether the conversions succeed matters: luku and dluku are both turned into
            // BigDecimal and the sum is discarded. Malformed decimal text in dluku, such as text
            // with two separators, fails here.
            BigDecimal apu = new BigDecimal(luku);
            apu = toJavaDP(dluku).add(apu);
            tila = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tila;
    }

    /**
     * Toistetaan laskun komennot
     */

    private void toistaLokiin(String operandi) {

        // The log text is trimmed so each entry controls its own leading separator.
        String lokiS = taLoki.getText().trim(); // laskutoimitusrivi
        String toista = emptyString;
        String txt = emptyString;

        if (!lukuSyotetty) {    // Toistetaan edellinen luku, kun nappia numerot ei ole painettu
            if (tfLuku.getText().isEmpty()) // V#:lla voi yhdistellä seuraavassa painikkeella esim. 6*V#3 ->yksi kerrallaan
            {
                if (desimaali) {
                    toista = naytaIsotLuvut(dluku, isoLukuLoki, loki);
                } else {
                    toista = naytaIsotLuvut(luku.toString(), isoLukuLoki, loki);
                }
            } else {
                // Text typed but not committed with Enter is validated now, so the logged operand
                // and the one used in the calculation are the same.
                asetaLuku();
                txt = naytaIsotLuvut(tfLuku.getText(), isoLukuLoki, loki);
            }
        } else if (referOk) { // referOk on true, kun painettiin V#
            txt = emptyString;
            referOk = false;
        } else { // lukuSyotetty = true
            txt = naytaIsotLuvut(tfLuku.getText(), isoLukuLoki, loki);
        }

        // naytaIsotLuvut returns a multi-line block headed "dataline length: " for long numbers;
        // such a block is started on a new line.
        if (toista.contains(dataline))
            toista = backSlashN + toista; // muotoilu siistimmäksi
        if (txt.contains(dataline))
            txt = backSlashN + txt; // muotoilu siistimmäksi

        // The first operand after a reset begins a new log line. If it is immediately followed by
        // Laske, it is also printed to standard output.
        if (alku) {
            alku = false;
            taLoki.setText(lokiS + backSlashN + txt + toista + operandi); // laitetaan toistuva luku ja operandi
            if (operandi.equals(yhteenveto)) {
                if (desimaali) {
                    System.out.print(dluku);
                } else {
                    System.out.print(luku);
                }
            }
        } else {
            // For Laske, the operand is printed to standard output only when no operation was
            // pending.
            if (operandi.equals(yhteenveto)) {
                String rivi = backSlashN;
                if (txt.isEmpty()) {
                    rivi = emptyString;
                }
                taLoki.setText(lokiS + rivi + txt + toista + operandi);
                if (edellinenOperandi == 0) {
                    if (desimaali) {
                        System.out.print(dluku);
                    } else {
                        System.out.print(luku);
                    }
                }
            } else {
                taLoki.setText(lokiS + yhteenveto + txt + toista + operandi);
            }

            // Operands are separated by a space, but a fresh chain (no step counted and nothing
            // pending) starts on a new line.
            String r = space;
            if (laskuja == 0 && edellinenOperandi == 0)
            {
                r = backSlashN;
            }

            taLoki.setText(lokiS + r + txt + toista + operandi);
        }
    }

    /**
     * Huomioi desimaaliluvun (tarvii erillisiä komentoja desimaalimerkin asettelu koneen kulttuurin mukaan) ja kokonaisluvun
     */

    private void uusiOperandi(String operandi) {
        // A pending power had disabled the sign button; it is enabled again once the power is
        // applied.
        if (edellinenOperandi == 4) {
            btVaihda.setEnabled(true);
        }
        btDesim.setEnabled(true);

        String laskutoimitus = emptyString;
        // Invalid stored input leaves the accumulators untouched and shows error10 instead.
        if (tarkistaEdellinenLuku()) {
            // The log gets the operand and this operator before the calculation, so the log reads
            // in entry order.
            toistaLokiin(operandi);

            // The switch uses the pending code of the previous operator; the caller stores the new
            // code afterwards.
            switch (edellinenOperandi) {

                case 0: // uusi yhteenveto, alkutilanne
                    // The first operand of a chain is loaded into the accumulator. With two or
                    // more counted steps, as after V# recalls, the accumulator is copied back into
                    // the current number instead.
                    if (laskuja < 2) {
                        vastaus = luku;
                        dvastaus = dluku;
                        vastausDesimaali = desimaali; // eka lasku
                        if (desimaali) {
                            tfVastaus.setText(dvastaus);
                        } else {
                            tfVastaus.setText(vastaus.toString());
                        }
                    } else { // jatketaan uutta yhteislaskua
                        System.out.println("uusiOperandi: case 0: laskuja: " + laskuja);
                        luku = vastaus;
                        dluku = dvastaus;
                        desimaali = vastausDesimaali;
                    }
                    break;

                case 1: // + summa (annetaan lukuarvoja)

                    // Mixed operands become decimal: an integer 4 becomes "4" plus the separator,
                    // which BigDecimal accepts once toJavaDP has swapped the separator.
                    if (vastausDesimaali) {
                        if (!desimaali) {
                            dluku = luku.toString() + defaultDP;
                            desimaali = true;
                        }
                        System.out.print(dvastaus + addOperator + dluku);
                        dvastaus = toDefaultDP(toJavaDP(dvastaus).add(toJavaDP(dluku)));
                        System.out.println(equalSign + dvastaus);
                    } else {
                        if (desimaali) {
                            // An integer accumulator of 10 plus "2,5" becomes "10", then 12.5,
                            // then "12,5", and the accumulator stays decimal from then on.
                            dvastaus = toDefaultDP(vastaus);
                            vastausDesimaali = true; // ensimmäinen lasku, mutta luku on desimaali
                            System.out.print(dvastaus + addOperator + dluku);
                            dvastaus = toDefaultDP(toJavaDP(dvastaus).add(toJavaDP(dluku)));
                            System.out.println(equalSign + dvastaus);
                        } else {
                            System.out.print(vastaus + addOperator + luku);
                            vastaus = vastaus.add(luku);
                            System.out.println(equalSign + vastaus);
                        }
                    }

                    // Decimal results are shown in the locale's separator, plain or in engineering
                    // notation depending on engineering.
                    if (vastausDesimaali) {
                        tfVastaus.setText(muotoileDesimaali(toJavaDP(dvastaus)));
                    } else {
                        tfVastaus.setText(vastaus.toString());
                    }
                    break;

                case 2: // * tulo

                    if (vastausDesimaali) {
                        if (!desimaali) {
                            dluku = luku.toString(10) + defaultDP;
                            desimaali = true;
                        }
                        System.out.print(dvastaus + multiplicationOperator + dluku);
                        dvastaus = toDefaultDP(toJavaDP(dvastaus).multiply(toJavaDP(dluku)));
                        System.out.println(equalSign + dvastaus);
                    } else {
                        if (desimaali) {
                            // vastaus has no point, so the appended "." is the only one. changeDP
                            // finds no locale separator to swap in "10.", and BigDecimal accepts a
                            // trailing point, so this parses with either separator.
                            dvastaus = vastaus.toString() + ".";
                            vastausDesimaali = true; // ensimmäinen lasku, mutta luku on desimaali
                            System.out.print(dvastaus + multiplicationOperator + dluku);
                            dvastaus = toDefaultDP(toJavaDP(dvastaus).multiply(toJavaDP(dluku)));
                            System.out.println(equalSign + dvastaus);
                        } else {
                            System.out.print(vastaus + multiplicationOperator + luku);
                            vastaus = vastaus.multiply(luku);
                            System.out.println(equalSign + vastaus);
                        }
                    }

                    if (vastausDesimaali) {
                        tfVastaus.setText(muotoileDesimaali(toJavaDP(dvastaus)));
                    } else {
                        tfVastaus.setText(vastaus.toString());
                    }
                    break;

                // Division always leaves a decimal accumulator, even for 6 / 3.
                case 3: // / jako

                    try {
                        if (vastausDesimaali) {
                            if (!desimaali) {
                                dluku = toDefaultDP(luku);
                                desimaali = true; // ensimmäinen lasku, mutta luku on desimaali
                            }
                            laskutoimitus = dvastaus + dividationOperator + dluku;
                            // DECIMAL128 keeps 34 significant digits and rounds half even, so 1 /
                            // 3 ends after 34 threes instead of throwing for a non-terminating
                            // result.
                            dvastaus = toDefaultDP(toJavaDP(dvastaus).divide(toJavaDP(dluku), DECIMAL128));
                            System.out.println(laskutoimitus + equalSign + dvastaus);

                            String vastausString = muotoileDesimaali(toJavaDP(dvastaus));
                            tfVastaus.setText(vastausString);
                        } else {
                            vastausDesimaali = true; // jo ensimmäinen lasku
                            if (desimaali) {
                                laskutoimitus = vastaus + dividationOperator + dluku;
                            } else {
                                dluku = toDefaultDP(luku);
                                laskutoimitus = vastaus + dividationOperator + luku;
                            }
                            dvastaus = toDefaultDP(vastaus);
                            dvastaus = toDefaultDP(toJavaDP(dvastaus).divide(toJavaDP(dluku), DECIMAL128));
                            System.out.println(laskutoimitus + equalSign + dvastaus);

                            String vastausString = muotoileDesimaali(toJavaDP(dvastaus));
                            tfVastaus.setText(vastausString);
                        }
                    } catch (ArithmeticException ae) {
                        String virheteksti = backSlashN + error8 + backSlashN + error8Plus;
                        virheteksti = laskutoimitus + virheteksti;
                        System.out.println(virheteksti);
                        vastaus = BigInteger.ZERO;
                        dvastaus = toDefaultDP(BigDecimal.ZERO);
                        tfVastaus.setText(infinity);
                        naytaVirheilmoitus(virheteksti, errorHeading);
                    }
                    break;

                // Raises to pow, the exponent parsed in lueLuku, not to luku. A decimal base keeps
                // its exact digits: "2,5" to the power 3 gives "15,625".
                case 4: // ^ potenssi
                    try {
                        if (vastausDesimaali) {
                            laskutoimitus = dvastaus + powOperator + pow;

                            System.out.print(dvastaus + powOperator + pow);
                            dvastaus = toDefaultDP(toJavaDP(dvastaus).pow(pow));
                            System.out.println(equalSign + dvastaus);

                            String vastausString = muotoileDesimaali(toJavaDP(dvastaus));
                            tfVastaus.setText(vastausString);
                        } else {
                            dluku = toDefaultDP(luku);
                            laskutoimitus = vastaus + powOperator + pow;
                            System.out.print(vastaus + powOperator + pow);
                            vastaus = vastaus.pow(pow);
                            System.out.println(equalSign + vastaus);
                            tfVastaus.setText(vastaus.toString());
                        }
                    } catch (ArithmeticException ae) {
                        String virheteksti = backSlashN + errorPow2 + backSlashN + errorPowPlus2;
                        virheteksti = laskutoimitus + virheteksti;
                        System.out.println(virheteksti);
                        dvastaus = toDefaultDP(BigDecimal.ZERO);
                        tfVastaus.setText(infinity);
                        naytaVirheilmoitus(virheteksti, errorHeading);
                    }
                    break;

                default:
                    System.out.println(error9 + edellinenOperandi);
                    break;
            }

            // Only real operations count as steps; loading the first operand (code 0) does not.
            if (edellinenOperandi != 0) {
                laskuja++;
            }

            // Short answers come back unchanged and are printed as they are; long ones are printed
            // as 100-character numbered lines.
            String txt = naytaIsotLuvut(tfVastaus.getText(), isoLukuSystem, system); // ei ylitä systemin pituutta
            if (!txt.isEmpty())
                System.out.println(txt);

            // The field is emptied for the next operand, and edellinen is reset so a rejected
            // entry restores an empty field.
            edellinen = emptyString;
            tfLuku.setText(emptyString);
            tfLuku.requestFocus();

        } else {
            String virheteksti = error10;
            System.out.println(virheteksti);
            naytaVirheilmoitus(virheteksti, errorHeading);
        }
    }

    // lasketaan kellonajan avulla suorituksen kesto

    private void elapsedTime(boolean start) {
        // With true, records the current epoch milliseconds in startT; with false, measures from
        // that mark and writes the duration to lbTime. The time zone affects only the Calendar
        // objects, because getTimeInMillis is epoch-based either way.
        TimeZone tz = TimeZone.getTimeZone("GMT+03:00");
        if (start) {
            cal1 = Calendar.getInstance(tz);
            startT = cal1.getTimeInMillis();
        } else {
            cal2 = Calendar.getInstance(tz);
            stopT = cal2.getTimeInMillis();
            // Derives hour, minute and second from startT seconds counted since the epoch, wrapped
            // to one day.
            double diffSecs = startT / 1000.0; // sekunti eroa
            int ss = (int) diffSecs % 60;
            int mm = ((int) (((diffSecs - ss) / 60)) % 60);
            int hh = (int) ((diffSecs) / 3600) % 24;
            Formatter f = new Formatter();
            f.format("%02d:%02d:%02d", hh, mm, ss);
            String startTime = f.toString();

            // For 3,723,500 ms: diffSecs is 3723.5, ms is 500, ss is 3723 % 60 = 3, mm is 3720.5 /
            // 60 truncated to 62, then % 60 = 2, and hh is 1, giving "001:02:03,500". Hours are
            // not wrapped.
            diffSecs = (stopT - startT) / 1000.0; // sekunti eroa
            int ms = (int) ((diffSecs - (int) diffSecs) * 1000);
            ss = (int) diffSecs % 60;
            mm = ((int) (((diffSecs - ss) / 60)) % 60);
            hh = (int) (diffSecs / 3600);
            Formatter f2 = new Formatter();
            f2.format("%03d:%02d:%02d,%03d", hh, mm, ss, ms);
            String elapsed = f2.toString();
            System.out.println("\nstart time: " + startTime + ", start ms: " + startT + ", stop ms: " + stopT + " elapsed time: " + elapsed);
            lbTime.setText(elapsed);
            start = false;
        }
    }

    /**
     * Turns display text into a BigDecimal by swapping the locale separator for a point: "12,5"
     * becomes 12.5. Malformed text makes the BigDecimal constructor throw NumberFormatException.
     */
    private BigDecimal toJavaDP(String in) {
        BigDecimal out = new BigDecimal(changeDP(in, defaultDP, javaDP));
        return out;
    }

    /**
     * Converts back to display text; BigDecimal.toString may use E notation for very small or very
     * large scales.
     */
    private String toDefaultDP(BigDecimal in) {
        String out = changeDP(in.toString(), javaDP, defaultDP);
        return out;
    }

    /**
     * A BigInteger string has no point, so the result is just its digits and sign, trimmed.
     */
    private String toDefaultDP(BigInteger in) {
        String out = changeDP(in.toString(), javaDP, defaultDP);
        return out;
    }

    /**
     * Does nothing when the locale separator is already a point. Otherwise it swaps only the first
     * occurrence of vaihdaIn, so "12.5" becomes "12,5"; the two padding spaces added first are
     * trimmed off again at the end.
     */
    private String changeDP(String in, String vaihdaIn, String vaihdaOut) {
        String apu = in;
        int dp;
        if (!defaultDP.equals(javaDP)) {
            apu = in + "  ";

            dp = apu.indexOf(vaihdaIn);
            if (dp != -1) {
                String left = apu.substring(0, dp);
                String right = apu.substring(dp + 1);
                apu = left + vaihdaOut + right;
            }
        }

        return apu.trim();
    }

    /**
     * engineering selects exponents in multiples of three; otherwise plain toString, which can
     * still give E notation for extreme scales.
     */
    private String muotoileDesimaali(BigDecimal bd) {
        String palauta = emptyString;

        if (engineering) {
            palauta = bd.toEngineeringString();
        } else {
            palauta = bd.toString();
        }

        palauta = changeDP(palauta, javaDP, defaultDP);
        return palauta;
    }

    // pyöristää vastauksen valittuun desimaalien määrään
    private String finalizeDecimalAnswer(String dvastaus) {
        // Rounding is skipped for "max" and for an answer of infinity; any other selection is a
        // place count from 0 to 10.
        if(!maxDecimals.equals("max") && !dvastaus.equals(infinity))
        {
            int h = 0;
            try {
                h = Integer.parseInt(maxDecimals);
            } catch (Exception e) {
                e.printStackTrace();
                // The combo items are all numeric or "max", so a parse failure here stops the
                // program with status 1.
                System.exit(1);
            }

            // Rounds by scaling: multiply by 10^h, move 0.5 away from zero, drop the fraction,
            // divide back. For h = 2, "2,345" becomes 234.5, then 235.0, then 235, then 2.35,
            // shown as "2,35".
            double decimals = h;
            decimals = Math.pow(10.0,decimals);
            BigDecimal round = new BigDecimal(decimals);
            BigDecimal bd = toJavaDP(dvastaus);
            bd = bd.multiply(round);
            // Negative values get -0.5, so rounding is half away from zero: -2.345 goes to -235.0
            // and ends as -2.35.
            BigDecimal up = new BigDecimal(0.5);
            BigDecimal down = new BigDecimal(-0.5);
            if(bd.compareTo(new BigDecimal(0)) == -1)
                bd = bd.add(down);
            else
                bd = bd.add(up);

            // Adding a 0.5 with scale 1 gives a scale of at least 1 and a magnitude of at least
            // 0.5, so toString contains a point and the integer part is everything before it.
            int dp = bd.toString().indexOf(javaDP);
            BigInteger bi = new BigInteger(bd.toString().substring(0,dp));
            bd = new BigDecimal(bi);
            // Dividing by a power of ten always terminates, so this exact divide cannot throw.
            bd = bd.divide(round);
            dvastaus = changeDP(bd.toString(), javaDP, defaultDP);
            // The rounded text is also written to the answer field, which laske relies on when it
            // reads the field again.
            tfVastaus.setText(dvastaus);
        }

        return dvastaus;
    }

    // isot luvut lokiin
    private String naytaIsotLuvut(String luku, int luvunpituus, String target) {
        // During Laske a decimal answer is rounded before it is measured, so the log and the
        // answer field show the same digits.
        if (answering)
            if (vastausDesimaali)
                luku = finalizeDecimalAnswer(luku);

        String palauta = emptyString;

        // Counts digits without the sign and the separator. For "-123,45": sign 1, separator 1,
        // integer part 4 + 0 - 1 = 3, fraction part 7 - 3 - 1 - 1 = 2.
        int etumerkki = 0; // miinus etumerkin verran
        String v = luku;
        if (v.startsWith("-")) {
            etumerkki = 1;
        }

        int desimaaliPiste = 0; // miinus pisteen vaikutus pituuteen, totuusarvosi 0 tai 1
        int p = +1; // miinus pisteen vaikutus pituuteen, kokonaisluku +1 tai 0
        if (v.contains(defaultDP)) {
            desimaaliPiste = 1;
            p--;
        }

        int vastauksenPituus = v.length();

        int exponent = v.indexOf(exponentSign);
        if (exponent > -1) {
            if (v.substring(exponent, exponent + 1).equals(plusSign)) {
                palauta += "plusSign: " + v.substring(exponent, exponent + 1);
            }
            palauta += vastauksenPituus + " " + exponent;
        }

        // For an integer such as "12345", p is 1 and indexOf is -1, which gives 0 before the
        // correction below sets the integer part to 5.
        int kokonaisOsa = v.indexOf(defaultDP) + p - etumerkki;
        int desimaaliOsa = vastauksenPituus - kokonaisOsa - desimaaliPiste - etumerkki;

        if (v.indexOf(defaultDP) == -1) {
            desimaaliOsa = 0; // jos ei ole desimaalipistettä, niin desimaaliosaa ei ole
            kokonaisOsa = vastauksenPituus - etumerkki;
        }

        String ilmoitus = txt13 + kokonaisOsa + defaultDP + desimaaliOsa + txt14;

        // For the log, a number with more than 35 digits also triggers a notice dialog with its
        // digit counts.
        if (target.equals(loki) && (kokonaisOsa + desimaaliOsa) > luvunpituus)
            naytaVirheilmoitus(ilmoitus, obsHeading);

        // The header contains "dataline length: ", which toistaLokiin uses to recognise a
        // multi-line block.
        if (target.equals(system)) {
            palauta += rivPit + naytaIsotLuvutRivinPituus + "\n";
        } else {
            palauta += lokiPit + naytaIsotLuvutLokiPituus + "\n";
        }

        palauta += txt15 + ilmoitus;
        int line = -1;

        if (target.equals(system)) {
            for (int i = 0; i < vastauksenPituus; i += naytaIsotLuvutRivinPituus) { // rivin pituudeksi rivinpituus
                line++;
                DecimalFormat df = new DecimalFormat("0000");
                int a = ((line + 1) * naytaIsotLuvutRivinPituus);
                int rmax = Math.min(a, vastauksenPituus);
                palauta += "\n" + df.format(line) + colon + v.substring(i, rmax);
            }
        } else {
            for (int i = 0; i < vastauksenPituus; i += naytaIsotLuvutLokiPituus) { // rivin pituudeksi lokin rivinpituus
                line++;
                DecimalFormat df = new DecimalFormat("0000");
                int a = ((line + 1) * naytaIsotLuvutLokiPituus);
                int rmax = Math.min(a, vastauksenPituus);
                palauta += "\n" + df.format(line) + colon + v.substring(i, rmax);
            }
        }

        // Numbers at or under the threshold (100 digits for standard output, 35 for the log) are
        // returned plain, so a 33-digit log number stays on one line even though log chunks are 30
        // characters wide.
        if (((kokonaisOsa + desimaaliOsa) <= isoLukuSystem) && target.equals(system))
            palauta = luku;
        if (((kokonaisOsa + desimaaliOsa) <= isoLukuLoki) && target.equals(loki))
            palauta = luku;
        return palauta;
    }

    /**
     * Voi valita komponenttien sijoittelun käyttöjärjestelmän (MAC_OS_X, Windows) mukaan
     */

    private void teeNayttoWindows( ) {

        // Each digit button sits in its own 60×29 box whose minimum and maximum sizes are equal,
        // which keeps every key the same size in the Box layout.
        Dimension btnDimN = new Dimension(60, 29);

        Box box1 = Box.createHorizontalBox();
        Box box1Label = Box.createHorizontalBox();
        box1Label.setBorder(BorderFactory.createEmptyBorder(2, 11, 2, 2));
        Box box1Luku = Box.createHorizontalBox();
        box1Luku.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        Box box1Liita = Box.createHorizontalBox();
        box1Liita.setBorder(BorderFactory.createEmptyBorder(2, 31, 2, 2));

        Box box2 = Box.createHorizontalBox();
        Box box2Label = Box.createHorizontalBox();
        box2Label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        Box box2Vastaus = Box.createHorizontalBox();
        box2Vastaus.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        Box box2Kopioi = Box.createHorizontalBox();
        box2Kopioi.setBorder(BorderFactory.createEmptyBorder(2, 30, 2, 2));
        Box box3 = Box.createHorizontalBox();

        Box box4 = Box.createHorizontalBox();
        Box box5 = Box.createHorizontalBox();
        Box box6 = Box.createHorizontalBox();
        Box box7 = Box.createHorizontalBox();
        Box box7a = Box.createHorizontalBox();
        Box box8 = Box.createHorizontalBox();
        Box box9 = Box.createVerticalBox();
        Box boxvasen = Box.createVerticalBox();

        // Empty borders set the spacing; box8 gets a wider right margin than the keypad rows.
        box4.setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 20));
        box5.setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 20));
        box6.setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 20));
        box7.setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 20));
        box8.setBorder(BorderFactory.createEmptyBorder(2, 0, 1, 55));
        box9.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0)); // top, left, bottom, right

        lbLuku = new JLabel(txt16);
        lbVastaus = new JLabel(txt17);

        // btnDim1 and btnDim2 are instance fields initialized before the constructor body runs, so
        // they are usable here even though they are declared at the end of the class.
        lbLuku.setMinimumSize(btnDim1);
        lbLuku.setMaximumSize(btnDim1);

        lbVastaus.setMinimumSize(btnDim1);
        lbVastaus.setMaximumSize(btnDim1);

        tfLuku = new JTextField(22);
        tfVastaus = new JTextField(22);

        tfLuku.setMinimumSize(btnDim2);
        tfLuku.setMaximumSize(btnDim2);

        tfVastaus.setMinimumSize(btnDim2);
        tfVastaus.setMaximumSize(btnDim2);

        taLoki = new JTextArea();
        jscrlp = new JScrollPane(taLoki);
        jscrlp.setPreferredSize(new Dimension(330, 140));
        // The placeholder text is replaced by the header as soon as start runs.
        taLoki.setText(log);
        taLoki.setLineWrap(true);
        taLoki.setWrapStyleWord(true);
        btLiita = new JButton(liita);
        btKopioi1 = new JButton(kopioi);
        btKopioi2 = new JButton(kopioi);
        btYksi = new JButton("1");

        // The middle key of each row gets a 9-pixel left border instead of 2, which spaces the
        // three columns.
        Box box41 = Box.createHorizontalBox();
        box41.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        box41.setMinimumSize(btnDimN);
        box41.setMaximumSize(btnDimN);
        box4.add(box41);

        btKaksi = new JButton("2");
        Box box42 = Box.createHorizontalBox();
        box42.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));
        box42.setMinimumSize(btnDimN);
        box42.setMaximumSize(btnDimN);
        box4.add(box42);

        btKolme = new JButton("3");
        Box box43 = Box.createHorizontalBox();
        box43.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        box43.setMinimumSize(btnDimN);
        box43.setMaximumSize(btnDimN);
        box4.add(box43);

        btNelja = new JButton("4");
        Box box54 = Box.createHorizontalBox();
        box54.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        box54.setMinimumSize(btnDimN);
        box54.setMaximumSize(btnDimN);
        box5.add(box54);

        btViisi = new JButton("5");
        Box box55 = Box.createHorizontalBox();
        box55.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));

        box55.setMinimumSize(btnDimN);
        box55.setMaximumSize(btnDimN);
        box5.add(box55);

        btKuusi = new JButton("6");
        Box box56 = Box.createHorizontalBox();
        box56.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        box56.setMinimumSize(btnDimN);
        box56.setMaximumSize(btnDimN);
        box5.add(box56);

        btSeitseman = new JButton("7");
        Box box67 = Box.createHorizontalBox();
        box67.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        box67.setMinimumSize(btnDimN);
        box67.setMaximumSize(btnDimN);
        box6.add(box67);

        btKahdeksan = new JButton("8");
        Box box68 = Box.createHorizontalBox();
        box68.setBorder(BorderFactory.createEmptyBorder(2, 9, 2, 2));

        box68.setMinimumSize(btnDimN);
        box68.setMaximumSize(btnDimN);
        box6.add(box68);

        btYhdeksan = new JButton("9");
        Box box69 = Box.createHorizontalBox();
        box69.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        box69.setMinimumSize(btnDimN);
        box69.setMaximumSize(btnDimN);
        box6.add(box69);

        btVaihda = new JButton(plusMinus);
        Box boxVaihda = Box.createHorizontalBox();
        boxVaihda.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        boxVaihda.setMinimumSize(btnDimN);
        boxVaihda.setMaximumSize(btnDimN);
        box7.add(boxVaihda);

        btNolla = new JButton("0");

        Box box70 = Box.createHorizontalBox();
        box70.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        box70.setMinimumSize(btnDimN);
        box70.setMaximumSize(btnDimN);
        box7.add(box70);

        btDesim = new JButton(defaultDP);
        Box boxD = Box.createHorizontalBox();
        boxD.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        boxD.setMinimumSize(btnDimN);
        boxD.setMaximumSize(btnDimN);
        box7.add(boxD);

        // Operator buttons are stacked in the vertical box9, to the right of the keypad column
        // boxvasen, at 120 pixels wide.
        Dimension btnLaskut = new Dimension(120, 29);

        btSumma = new JButton(sum);
        Box boxSumma = Box.createHorizontalBox();
        boxSumma.setBorder(BorderFactory.createEmptyBorder(0, 2, 2, 2));
        boxSumma.setMinimumSize(btnLaskut);
        boxSumma.setMaximumSize(btnLaskut);
        box9.add(boxSumma);

        btTulo = new JButton(multiplication);
        Box boxMul = Box.createHorizontalBox();
        boxMul.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        boxMul.setMinimumSize(btnLaskut);
        boxMul.setMaximumSize(btnLaskut);
        box9.add(boxMul);

        btJako = new JButton(dividation);
        Box boxDiv = Box.createHorizontalBox();
        boxDiv.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        boxDiv.setMinimumSize(btnLaskut);
        boxDiv.setMaximumSize(btnLaskut);
        box9.add(boxDiv);

        btPotenssi = new JButton(powText);
        Box boxPow = Box.createHorizontalBox();
        boxPow.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // The power button's box is taller (38 pixels) than the 29-pixel boxes above it.
        boxPow.setMinimumSize(new Dimension(120, 38));
        boxPow.setMaximumSize(new Dimension(120, 38));
        box9.add(boxPow);

        btLaske = new JButton(calculate);
        btLaske.setMinimumSize(btnDim5);
        btLaske.setMaximumSize(btnDim5);

        btClear = new JButton("Tyhjennä");
        btClear.setMinimumSize(btnDim4);
        btClear.setMaximumSize(btnDim4);

        btV = new JButton(numberAnswer);
        btV.setMinimumSize(btnDim3);
        btV.setMaximumSize(btnDim3);

        btLopeta = new JButton("Lopeta");
        btLopeta.setMinimumSize(btnDim4);
        btLopeta.setMaximumSize(btnDim4);

        lbMaxDecimals = new JLabel(decimalsText);
        // The combo box holds the 12 precision choices, and its selection is read by
        // setMaxDecimals.
        cbMaxDecimals = new JComboBox(maxDecimalsTable);

        btLaske.setToolTipText(tip1);
        btVaihda.setToolTipText(tip2);


        // The field rows are filled here, after all components exist; each inner box only adds its
        // border around one component.
        box1Label.add(lbLuku);
        box1Luku.add(tfLuku);
        box1Liita.add(btLiita);
        box1.add(box1Label);
        box1.add(box1Luku);
        box1.add(box1Liita);

        box2Label.add(lbVastaus);
        box2Vastaus.add(tfVastaus);
        box2Kopioi.add(btKopioi1);
        box2.add(box2Label);
        box2.add(box2Vastaus);
        box2.add(box2Kopioi);

        box3.add(jscrlp);
        box3.add(btKopioi2);

        // The rigid area added after the three digit boxes pads the end of the row.
        box4.add(Box.createRigidArea(new Dimension(10, 10)));
        box41.add(btYksi);
        box42.add(btKaksi);
        box43.add(btKolme);

        box5.add(Box.createRigidArea(new Dimension(10, 10)));
        box54.add(btNelja);
        box55.add(btViisi);
        box56.add(btKuusi);

        box6.add(Box.createRigidArea(new Dimension(10, 0)));
        box67.add(btSeitseman);
        box68.add(btKahdeksan);
        box69.add(btYhdeksan);

        box7.add(Box.createRigidArea(new Dimension(10, 0)));
        boxVaihda.add(btVaihda);
        box70.add(btNolla);
        
        boxD.add(btDesim);

        box7a.add(lbMaxDecimals);
        box7a.add(Box.createRigidArea(new Dimension(10, 0)));
        box7a.add(cbMaxDecimals);
        box7a.add(Box.createRigidArea(new Dimension(30, 0)));

        cbMaxDecimals.setMaximumRowCount(12); // kaikki valinnat näkyvät ilman vieritystä

        box8.add(Box.createRigidArea(new Dimension(10, 0)));

        box8.add(btLaske);
        box8.add(btClear);
        box8.add(btV);
        box8.add(btLopeta);

        boxSumma.add(btSumma);
        boxMul.add(btTulo);
        boxDiv.add(btJako);
        boxPow.add(btPotenssi);

        // Rows are added in reading order; the FlowLayout places keypad and operator column side
        // by side when the width allows.
        naytto.add(box1);
        naytto.add(box2);
        naytto.add(box3);
        boxvasen.add(box4);
        boxvasen.add(box5);
        boxvasen.add(box6);
        boxvasen.add(box7);
        naytto.add(boxvasen);
        naytto.add(box9);
        naytto.add(box7a);
        naytto.add(box8);
    }

    /**
     * Flat layout: each of the four keypad rows ends with its operator button, and the digit keys
     * are fixed at 50×25. This layout also creates lbTime, the label that elapsedTime writes to.
     */
    private void teeNayttoMac() {

        // sijoittelijaboxit

        Box box1 = Box.createHorizontalBox();
        Box box2 = Box.createHorizontalBox();
        Box box3 = Box.createHorizontalBox();
        Box box4 = Box.createHorizontalBox();
        Box box5 = Box.createHorizontalBox();
        Box box6 = Box.createHorizontalBox();
        Box box7 = Box.createHorizontalBox();
        Box box7a = Box.createHorizontalBox();
        Box box8 = Box.createHorizontalBox();
        Box box9 = Box.createHorizontalBox();

        // Label texts here are literals rather than txt16 and txt17, with padding spaces for
        // alignment.
        lbLuku = new JLabel("  Luku :");
        lbVastaus = new JLabel("Vastaus :  ");

        tfLuku = new JTextField(22);
        tfVastaus = new JTextField(22);

        btLiita = new JButton(liita);
        btKopioi1 = new JButton(kopioi);
        btKopioi2 = new JButton(kopioi);

        taLoki = new JTextArea();
        jscrlp = new JScrollPane(taLoki);
        jscrlp.setPreferredSize(new Dimension(335, 140));
        taLoki.setLineWrap(true);
        taLoki.setWrapStyleWord(true);

        // Equal minimum and maximum sizes keep each key at btnDim3 inside the horizontal Box rows.
        btYksi = new JButton("1");
        btYksi.setMinimumSize(btnDim3);
        btYksi.setMaximumSize(btnDim3);

        btKaksi = new JButton("2");
        btKaksi.setMinimumSize(btnDim3);
        btKaksi.setMaximumSize(btnDim3);

        btKolme = new JButton("3");
        btKolme.setMinimumSize(btnDim3);
        btKolme.setMaximumSize(btnDim3);

        btNelja = new JButton("4");
        btNelja.setMinimumSize(btnDim3);
        btNelja.setMaximumSize(btnDim3);

        btViisi = new JButton("5");
        btViisi.setMinimumSize(btnDim3);
        btViisi.setMaximumSize(btnDim3);

        btKuusi = new JButton("6");
        btKuusi.setMinimumSize(btnDim3);
        btKuusi.setMaximumSize(btnDim3);

        btSeitseman = new JButton("7");
        btSeitseman.setMinimumSize(btnDim3);
        btSeitseman.setMaximumSize(btnDim3);

        btKahdeksan = new JButton("8");
        btKahdeksan.setMinimumSize(btnDim3);
        btKahdeksan.setMaximumSize(btnDim3);

        btYhdeksan = new JButton("9");
        btYhdeksan.setMinimumSize(btnDim3);
        btYhdeksan.setMaximumSize(btnDim3);

        btNolla = new JButton("0");
        btNolla.setMinimumSize(btnDim3);
        btNolla.setMaximumSize(btnDim3);

        btVaihda = new JButton(plusMinus);
        btVaihda.setMinimumSize(btnDim3);
        btVaihda.setMaximumSize(btnDim3);

        btDesim = new JButton(defaultDP);
        btDesim.setMinimumSize(btnDim3);
        btDesim.setMaximumSize(btnDim3);

        // Operator buttons get no size limits here and take their preferred size from their text.
        btSumma = new JButton(sum);
        btTulo = new JButton(multiplication);
        btJako = new JButton(dividation);
        btPotenssi = new JButton(powText);
        btLaske = new JButton(calculate);
        btLaske.setMinimumSize(btnDim5);
        btLaske.setMaximumSize(btnDim5);

        btClear = new JButton("Tyhjennä");
        btClear.setMinimumSize(btnDim6);
        btClear.setMaximumSize(btnDim6);

        btV = new JButton(numberAnswer);
        btV.setMinimumSize(btnDim3);
        btV.setMaximumSize(btnDim3);

        btLopeta = new JButton("Lopeta");
        btLopeta.setMinimumSize(btnDim5);
        btLopeta.setMaximumSize(btnDim5);

        lbMaxDecimals = new JLabel(decimalsText);
        cbMaxDecimals = new JComboBox(maxDecimalsTable);

        // lbTimeHdr and lbTime are created here together, with lbTime showing the "ttt:mm:ss"
        // pattern until elapsedTime writes a duration.
        lbTimeHdr = new JLabel(timeHdr);
        lbTime = new JLabel(timeTxt);

        // asetellaan komponentit boxeihin

        box1.add(lbLuku);
        box1.add(Box.createRigidArea(new Dimension(10, 10)));
        box1.add(tfLuku);
        box1.add(btLiita);

        box2.add(lbVastaus);
        box2.add(tfVastaus);
        box2.add(btKopioi1);

        box3.add(jscrlp);
        box3.add(btKopioi2);

        // Rigid areas of different widths shift the rows so the operator buttons line up.
        box4.add(Box.createRigidArea(new Dimension(15, 0)));
        box4.add(btYksi);
        box4.add(btKaksi);
        box4.add(btKolme);
        box4.add(btSumma);

        box5.add(Box.createRigidArea(new Dimension(0, 0)));
        box5.add(btNelja);
        box5.add(btViisi);
        box5.add(btKuusi);
        box5.add(btTulo);

        box6.add(Box.createRigidArea(new Dimension(0, 0)));
        box6.add(btSeitseman);
        box6.add(btKahdeksan);
        box6.add(btYhdeksan);
        box6.add(btJako);

        box7.add(Box.createRigidArea(new Dimension(23, 0)));
        box7.add(btVaihda);
        box7.add(btNolla);
        box7.add(btDesim);
        box7.add(btPotenssi);

        box7a.add(Box.createRigidArea(new Dimension(0, 0)));
        box7a.add(lbMaxDecimals);
        box7a.add(cbMaxDecimals);
        cbMaxDecimals.setMaximumRowCount(12);

        box8.add(Box.createRigidArea(new Dimension(25, 0)));
        box8.add(btLaske);
        box8.add(btClear);
        box8.add(btV);
        box8.add(btLopeta);

        box9.add(lbTimeHdr);
        box9.add(lbTime);

        // itemit

        naytto.add(box1);
        naytto.add(box2);
        naytto.add(box3);
        naytto.add(box4);
        naytto.add(box5);
        naytto.add(box6);
        naytto.add(box7);
        naytto.add(box7a);
        naytto.add(box8);
    }

// yleiset nappitiedot

    Dimension btnDim1 = new Dimension(60, 25);    // luku ja vastaus
    JLabel lbLuku;
    JLabel lbVastaus;

    Dimension btnDim2 = new Dimension(260, 25);   // tekstikenttä
    JTextField tfLuku;
    JTextField tfVastaus;

    JTextArea taLoki;
    JScrollPane jscrlp;

    Dimension btnDim3 = new Dimension(50, 25);    // numerot
    JButton btYksi;
    JButton btKaksi;
    JButton btKolme;
    JButton btNelja;
    JButton btViisi;
    JButton btKuusi;
    JButton btSeitseman;
    JButton btKahdeksan;
    JButton btYhdeksan;
    JButton btNolla;
    JButton btDesim;

    Dimension btnDim4 = new Dimension(80, 25);  // tyhjennä ja lopeta napit (Windows)
    JButton btSumma;
    JButton btTulo;
    JButton btJako;
    JButton btVaihda;
    JButton btPotenssi;

    JLabel lbMaxDecimals;
    JComboBox cbMaxDecimals;
    /**
     * The selected text is parsed as a place count by finalizeDecimalAnswer; "max" disables
     * rounding.
     */
    private String[] maxDecimalsTable = {
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "max"
    };

    Dimension btnDim5 = new Dimension(70, 25);  // laske nappi
    Dimension btnDim6 = new Dimension(90, 25);  // tyhjennä nappi
    JButton btLaske;
    JButton btClear;
    JButton btV;
    JButton btLopeta;
    JButton btKopioi1;
    JButton btKopioi2;
    JButton btLiita;
    JLabel lbTimeHdr;
    JLabel lbTime;

    /**
     * Answer history: index 0 mirrors the latest answer, and index n is the n-th answer since the
     * program started, across Clear presses.
     */
    private ArrayList<String> vastaukset;
    /**
     * The current operand when desimaali is false.
     */
    private BigInteger luku;
    /**
     * The current operand as text with the locale separator when desimaali is true; it is parsed
     * only through toJavaDP.
     */
    private String dluku;
    /**
     * The accumulator when vastausDesimaali is false.
     */
    private BigInteger vastaus;
    /**
     * The accumulator as locale text when vastausDesimaali is true; division always switches to
     * this form.
     */
    private String dvastaus;
    /**
     * The exponent for a pending power, kept within 0 to 999,999,999 by lueLuku.
     */
    private int pow;
    private boolean engineering;
    private boolean nappaimet;
    /**
     * Chooses between vastaus and dvastaus; once true it stays true until start resets it.
     */
    private boolean vastausDesimaali;
    /**
     * Chooses between luku and dluku for the current operand.
     */
    private boolean desimaali;
    /**
     * The last accepted text of the Luku field; rejected input is replaced by it.
     */
    private String edellinen;
    /**
     * True until the first operand is logged after a reset.
     */
    private boolean alku = true;
    /**
     * Steps since the last reset or Laske: applied operations plus V# recalls.
     */
    private int laskuja;
    /**
     * Code of the operator waiting for its second operand: 0 none, 1 add, 2 multiply, 3 divide, 4
     * power.
     */
    private int edellinenOperandi;
    /**
     * Replaced in the constructor by the locale's separator before the layout is built, so the
     * separator button shows the locale's character.
     */
    private String defaultDP = ".";
    /**
     * BigDecimal's own decimal point; changeDP swaps between it and defaultDP.
     */
    private String javaDP = ".";
    /**
     * The summary line, also passed to uusiOperandi as the operator text for Laske.
     */
    private String yhteenveto;
    private TextTransfer leikepoyta;
    /**
     * Set when a negative precision was entered; from then on kysyLaskutoimitustenTarkkuus returns
     * at once.
     */
    private boolean pysyvaTarkkuus;
    /**
     * 34 significant digits with half-even rounding, used only for division.
     */
    final MathContext DECIMAL128 = MathContext.DECIMAL128;
    /**
     * True when the operand came from the field rather than being repeated from the stored number.
     */
    private boolean lukuSyotetty;
    private boolean operaatiot;
    private String vastausInd = "";
    /**
     * Set by a successful V# recall and cleared by toistaLokiin after it skips logging the value a
     * second time.
     */
    private boolean referOk;
    private String version;
    /**
     * Null until the constructor's setSelectedIndex fires the combo listener.
     */
    private String maxDecimals;
    private boolean answering;
    /**
     * Marker searched for in naytaIsotLuvut output; it matches the "dataline length: " header.
     */
    private String dataline = "dataline";
    /**
     * These static timing fields are initialized once when the class loads and are shared by every
     * instance.
     */
    private static long startT = Calendar.getInstance().getTimeInMillis();
    private static long stopT = Calendar.getInstance().getTimeInMillis();
    private static TimeZone tz = TimeZone.getTimeZone("GMT+03:00");
    private static Calendar cal1 = Calendar.getInstance(tz);
    private static Calendar cal2;
    private String language = "fi";
    private String function = "suurten lukujen peruslaskin";

    private final String txt1 = "Voit vahentaa, kun vaihdat luvun etumerkkia.";
    private final String txt2 = "DECIMAL128 rajoitus jakolaskussa(34 desimaalia).";
    private final String txt3 = "Voit viitata edellisiin vastauksiin, kun annat vastauksen numeron ja klikkaat tata nappulaa, viimeisin vastaus on aina indeksilla 0.";
    private final String txt4 = "Nappaile ensin korotettava luku. Sitten tama nappain. Vain kokonaisluku potenssit sallitaan.";
    private final String txt6 = "Tyhjentaa lokin ja nollaa muuttujat paitsi voit viitata viela edellisiin vastauksiin.";
    private final String txt7 = "Koko laskutoimitus loki voidaan jattaa leikepoydalle lopetettaessa.";
    private final String programName = "FrLaskin:";
    private final String lastIndex = "0";
    private final String emptyString = "";
    private final String summary = "\n____________________\n";
    private final String error1 = "Vain kokonaisluku potenssi sallittu!";
    private final String header1 = "Desimaalipiste hylatty";
    private final String out1 = "Palautettu luku: ";
    private final String one = "1";
    private final String two = "2";
    private final String three = "3";
    private final String four = "4";
    private final String five = "5";
    private final String six = "6";
    private final String seven = "7";
    private final String eight = "8";
    private final String nine = "9";
    private final String zero = "0";
    private final String hyphen = "-";
    private final String minusOne = "-1";
    private final String txt8 = "Sovellus loppuu, sailytetäänko viimeisin loki leikepoydällä?";
    private final String txt9 = "Leikepöytä tyhjennetty!\nSovellus päättyy!";
    private final String txt10 = "Leikepöytä säilytetään, sovellus loppuu!";
    private final String txt11 = "Cancel/Closed option Lopeta napilla, suoritus jatkuu.";
    private final String minusSign = "-";
    private final String error2 = "Vain kokonaisluku potenssi sallittu!";
    private final String header2 = "Desimaalipiste hylätty";
    /**
     * The upper bound matches the check in lueLuku, which refuses 1,000,000,000 and above.
     */
    private final String error3 = "Vain potenssi välillä [0 - " + 999999999 + "] sallittu!";
    private final String header3 = "Potenssi virhe";
    private final String error4 = "Luvun muunto potenssiksi [0-" + 999999999 + "] epäonnistui: ";
    private final String errorHeading = "virhe";
    private final String error5 = "Luvun esitysmuotovirhe: ";
    private final String error6 = "Luvun esitysmuotovirhe:";
    private final String errorPow = "Potenssi voi olla vain valiltä [0 - " + 999999999 + "]! : ";
    private final String answer = "V#";
    private final String answer1 = "   V#";
    private final String txt12 = "Näppäile uudelleen oikea vastausnumero(ehkä vastaus on kielletty desimaalipotenssi)! Viimeisin vastaus on aina 0:";
    private final String infinity = "infinity";
    private final String error7 = "palautaVastaus(): Viittaa vain numeerisiin vastauksiin!\nNäppäile uudelleen!";
    private final String question1 = "Anna maksimi desimaalien lukumäärä vastauksessa:";
    private final String question1Heading = "Jos negatiivinen, niin pysyvästi ohjelman ajan:";
    private final String out2 = "kysyLaskutoimitustenTarkkuus: virheellinen vastaus: ";
    private final String backSlashN = "\n";
    private final String space = " ";
    private final String addOperator = " + ";
    private final String equalSign = " = ";
    private final String multiplicationOperator = " * ";
    private final String dividationOperator = " / ";
    private final String error8 = "ylläolevassa laskutoimituksessa AritmeticException!";
    private final String error8Plus = "Esimerkiksi vastaus olisi päättyäatön luku.";
    private final String errorPow2 = "ylläolevassa laskutoimituksessa AritmeticException!";
    private final String errorPowPlus2 = "yritä pienentää absoluuttisesti joko lukua tai potenssia.";
    private final String powOperator = "^";
    private final String error9 = "*********************** Sovellusvirhe: Operandeja enemmän kuin pitäisi eli ei 0 - 4: ";
    private final String error10 = "Edellinen luku virheellinen!";
    private final String txt13 = "Vastauksen pituus merkkeinä: kokonaisosa.desimaaliosa: ";
    private final String txt14 = " numeroa";
    private final String obsHeading = "HUOM!";
    private final String txt15 = "naytaIsotLuvut: ";

    private final String txt16 = "Luku: ";
    private final String txt17 = "Vastaus: ";

    private final String log = "loki";
    private final String plusMinus = "+/-";
    private final String sum = "Summa";
    private final String multiplication = "Tulo";
    private final String dividation = "Jako";
    private final String powText = "Potenssi";
    private final String calculate = "Laske";
    private final String numberAnswer = "#V";

    private final String tip1 = "Suorittaa laskut vasemmalta oikealle ilman normaaleja laskujärjestyksiä";
    private final String tip2 = "Vaihtaa etumerkin";
    private String tip8 = "Kaikki laskutoimitukset maximi tarkkuudella, mutta vastaus valitsemallasi tarkkuudella.";
    private final String colon = ": ";
    private final String exponentSign = "E";
    private final String plusSign = "+";
    private final String system = "sys";
    private final String loki = "loki";
    private final String liita = "Liitä";
    private final String kopioi = "Kopioi";
    /**
     * Chunk width for numbered lines on standard output.
     */
    private final int naytaIsotLuvutRivinPituus = 100;
    /**
     * Chunk width for numbered lines in the log area.
     */
    private final int naytaIsotLuvutLokiPituus = 30;
    /**
     * Digit count up to which a number stays on one log line.
     */
    private final int isoLukuLoki = 35;
    /**
     * Digit count up to which a number is printed plainly on standard output.
     */
    private final int isoLukuSystem = 100;
    private final String rivPit = "dataline length: ";
    private final String lokiPit = "dataline length: ";
    private final String instruction = "Voit syöttää luvut 2:lla tavalla: Joko valitsemalla numeronäppäimiä tai kirjoittamalla luku Luku:  ikkunaan ja lähettämällä se ohjelmalle painamalla enter-näppäintä näppaimistölläsi. \nVoit viitata edellisiin vastauksiin valitsemalla sen indeksi ja sen jalkeen #V-nappula.\nViimeisimpään vastaukseen voit aina viitata indeksillä 0.";
    private final String decimalsText = "Max desimaalien lkm vastauksessa: ";
    private final String timeHdr = "kulunut aika potenssilaskussa: ";
    private final String timeTxt = "ttt:mm:ss";

    /**
     * Builds the frame, which also resets the calculator through start, and makes it visible.
     */
    public static void main(String[] args) {
        FrLaskin sovellus = new FrLaskin("FrLaskin:");
        sovellus.setVisible(true);
    }
}
