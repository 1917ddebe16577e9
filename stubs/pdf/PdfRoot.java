// Stands in for the host program's pdf.PdfRoot: the files of one PDF, and labels and form
// fields drawn in boxes whose place and look default to the def* values.
package pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.TextField;

import java.io.IOException;

public abstract class PdfRoot {
	protected Document _document;
	protected PdfWriter _writer;
	public String _pdfFullFileName, _attachementPath, _attachementName;	//PDF de scris, fisier XML de atasat si numele lui
	protected float defX, defY, defW, defH, defFontS;	//y = sus, de la baza paginii
	protected int defOptions;	//1,2,4,8 laturi (Rectangle); 16 bold; 32 centrat; 128 read-only; 256 italic

	//o = x, y, latime, inaltime, optiuni, marime font; lipsa sau null = def*
	private static Object arg(Object[] o, int i, Object def) { return i < o.length && o[i] != null ? o[i] : def; }
	private static float num(Object[] o, int i, float def) { return ((Number) arg(o, i, def)).floatValue(); }
	private int opt(Object[] o) { return (Integer) arg(o, 4, defOptions); }

	//caseta ceruta; urmatoarea incepe sub ea
	private Rectangle box(Object[] o) {
		float x = num(o, 0, defX), y = num(o, 1, defY), h = num(o, 3, defH);
		Rectangle r = new Rectangle(x, y - h, x + num(o, 2, defW), y);
		r.setBorder(opt(o) & 15);
		r.setBorderWidth(0.5f);
		defY = y - h;
		return r;
	}

	private Font font(Object[] o) {
		int opt = opt(o);
		return new Font(Font.FontFamily.HELVETICA, num(o, 5, defFontS), ((opt & 16) != 0 ? Font.BOLD : 0) | ((opt & 256) != 0 ? Font.ITALIC : 0));
	}

	private int align(Object[] o) { return (opt(o) & 32) != 0 ? Element.ALIGN_CENTER : Element.ALIGN_LEFT; }

	public double drawParag(String text, Object[] o) {
		Rectangle r = box(o);
		Font f = font(o);
		PdfContentByte cb = _writer.getDirectContent();
		cb.rectangle(r);
		ColumnText.showTextAligned(cb, align(o), new Phrase(text, f),
				align(o) == Element.ALIGN_CENTER ? (r.getLeft() + r.getRight()) / 2 : r.getLeft() + 2, r.getBottom() + (r.getHeight() - 0.7f * f.getSize()) / 2, 0);
		return r.getTop();
	}

	public double drawField(String name, String value, Object[] o) throws IOException, DocumentException {
		Rectangle r = box(o);
		Font f = font(o);
		TextField t = new TextField(_writer, r, name);
		t.setText(value);
		t.setFont(f.getCalculatedBaseFont(false));
		t.setFontSize(f.getSize());
		t.setAlignment(align(o));
		t.setOptions(((opt(o) & 128) != 0 ? TextField.READ_ONLY : 0) | (r.getHeight() > defH ? TextField.MULTILINE : 0));
		if (r.getBorder() != 0) t.setBorderColor(BaseColor.BLACK);
		_writer.addAnnotation(t.getTextField());
		return r.getTop();
	}
}
