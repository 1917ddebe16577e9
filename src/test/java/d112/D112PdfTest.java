/*
 * Tests the D112 PDF generator end to end: it builds a declaration whose values are their own key
 * names, runs createPdf on temporary files, and reads the result back with iText to check field
 * text, page placement and the embedded XML. createPdf must return "" on success and, for each
 * failure, a message with a fixed prefix.
 */
package d112;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNameTree;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;

import dec.Info;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class D112PdfTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	//declaratie cu cnt creante; fiecare valoare este numele ei
	private Properties values(String rec, String cnt) {
		Properties p = new Properties();
		// Each value equals its key, so an assertion such as "_cif" in field cif shows exactly
		// which value reached which field.
		for (String k : "_luna _an _cif _denumire _adresa _telefon _fax _mail _sumaControl _numeDeclar _prenumeDeclar _functieDeclar _version".split(" "))
			p.setProperty(k, k);
		p.setProperty("_rec", rec);
		p.setProperty("_cnt", cnt);
		// Nine indexed obligation sets, 0 through 8, so a count of up to 9 always finds its
		// values; with cnt "2" only indexes 0 and 1 are expected to be drawn.
		for (int i = 0; i < 9; i++)
			for (String k : "_idOblig _codOblig _numeOblig _codBugetar _datorat _deductibil _plata".split(" "))
				p.setProperty(k + i, k + i);
		return p;
	}

	private String create(Properties p, String pdf, String xml) throws Exception {
		D112Pdf d112 = new D112Pdf();
		d112._pdfFullFileName = pdf;
		d112._attachementPath = xml;
		d112._attachementName = "d112.xml";
		return d112.createPdf(new Info(p));
	}

	private String xml() throws Exception {
		File xml = tmp.newFile();
		Files.write(xml.toPath(), "<d112/>".getBytes());
		return xml.getPath();
	}

	private PdfReader read(Properties p) throws Exception {
		// Fixed name in the temporary root, so the same file is written by every call in one test.
		String pdf = tmp.getRoot() + "/d112.pdf";
		assertEquals("", create(p, pdf, xml()));
		return new PdfReader(pdf);
	}

	@Test public void drawsTheFormWithItsValuesAndEmbedsTheXml() throws Exception {
		PdfReader r = read(values("0", "2"));
		AcroFields f = r.getAcroFields();
		assertEquals(1, r.getNumberOfPages());
		assertEquals("_cif", f.getField("cif"));
		assertEquals("_idOblig1. (_codOblig1) - _numeOblig1", f.getField("obligatie1"));
		assertEquals("_plata1", f.getField("SumaPlata1"));
		assertEquals("_sumaControl", f.getField("totalPlata_A"));
		assertEquals("D112__version", f.getField("universalCode"));
		// A rec of "0" leaves the rectification box as a blank, while "1" puts an X there.
		assertEquals(" ", f.getField("d_rec"));
		PdfObject xml = PdfNameTree.readTree(r.getCatalog().getAsDict(PdfName.NAMES).getAsDict(PdfName.EMBEDDEDFILES)).values().iterator().next();
		assertEquals("d112.xml", ((PdfDictionary) PdfReader.getPdfObject(xml)).getAsString(PdfName.UF).toUnicodeString());
	}

	@Test public void marksRectificationAndBreaksBlocksOntoTheNextPage() throws Exception {
		PdfReader r = read(values("1", "9"));
		AcroFields f = r.getAcroFields();
		assertEquals("X", f.getField("d_rec"));
		assertEquals(2, r.getNumberOfPages());
		// With 9 blocks the first stays on page 1, the last and the total fall onto page 2.
		assertEquals(1, f.getFieldPositions("SumaPlata0").get(0).page);
		assertEquals(2, f.getFieldPositions("SumaPlata8").get(0).page);
		assertEquals(2, f.getFieldPositions("totalPlata_A").get(0).page);
	}

	@Test public void returnsEachErrorAsAMessage() throws Exception {
		String pdf = tmp.getRoot() + "/d112.pdf";
		// The "none" folder does not exist, so opening the output PDF fails.
		assertTrue(create(values("0", "2"), tmp.getRoot() + "/none/d112.pdf", xml()).startsWith("eroare acces fisier: "));
		// A count that is not a number must surface as a PDF write error, not an exception.
		assertTrue(create(values("0", "doi"), pdf, xml()).startsWith("eroare scriere PDF: "));
		new PdfReader(pdf).close();	//fisierul PDF este inchis si dupa o eroare
		assertTrue(create(values("0", "2"), pdf, tmp.getRoot() + "/none.xml").startsWith("eroare fisier XML de atasat: "));
		new PdfReader(pdf).close();	//fisierul PDF este inchis si dupa o eroare
	}
}
