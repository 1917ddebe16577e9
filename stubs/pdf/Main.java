// Stands in for the host program's start: loads one declaration's values into an Info,
// hands them with the files to the D112 generator and prints its answer.
// Usage: VALUES.properties DECLARATION.xml OUT.pdf
package pdf;

import d112.D112Pdf;
import dec.Info;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Main {
	public static void main(String[] args) throws Exception {
		Properties values = new Properties();
		try (FileInputStream in = new FileInputStream(args[0])) { values.load(in); }
		D112Pdf d112 = new D112Pdf();
		d112._attachementPath = args[1];
		d112._attachementName = new File(args[1]).getName();
		d112._pdfFullFileName = args[2];
		Pdf pdf = d112;
		String err = pdf.createPdf(new Info(values));
		System.out.println(pdf.getLastVersion());
		System.out.println(err.isEmpty() ? args[2] : err);
	}
}
