// Stands in for the host program's pdf.Pdf: what the host calls on a declaration's PDF generator.
package pdf;

import dec.Info;

public interface Pdf {
	String createPdf(Info info);	//"" when done, else the error message
	String getLastVersion();
}
