/*
 * Builds the PDF form for declaration 112 with iText and embeds an XML file in it. createPdf binds
 * an A4 Document to a PdfWriter, then lays out titles, labels and value boxes by changing the
 * shared cursor and defaults inherited from PdfRoot (defX, defY, defW, defH, defFontS, defOptions)
 * between drawParag and drawField calls. adaugaBlocCreanta draws one block per tax claim and uses
 * the first block's measured height to decide page breaks for the rest. Each failure is reported
 * as a returned message, and success returns an empty string.
 */
package d112;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfFileSpecification;
import com.itextpdf.text.pdf.PdfWriter;

import dec.Info;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pdf.Pdf;
import pdf.PdfRoot;

public class D112Pdf extends PdfRoot implements Pdf {
	
	/**
	 * Returned unchanged by getLastVersion.
	 */
	private String _version = "P1.0.0";
	
	//******************** ATRIBUTE SI METODE INTERFATA ********************//
		public String createPdf(Info info) {						//genereaza pdf pentru declaratia curenta
			_document = new Document( PageSize.A4 );			//initializeaza obiect Document (Itext)
			PdfFileSpecification fs;
			int cnt = 0;
			try {
				// If the writer cannot be created, the method returns before open, so there is
				// nothing to close.
				_writer = PdfWriter.getInstance(_document, new FileOutputStream(_pdfFullFileName)); //initializeaza obiect PdfWriter (Itext)
			} catch (FileNotFoundException e) {
				return "eroare acces fisier: "+e.toString();
			} catch (DocumentException e) {
				return "eroare acces document: "+e.toString();
			} catch (Throwable e) {
				return "eroare document: "+e.toString();
			}
			try {
				_document.open();								//deschide documentul pentru scriere
				_document.add(new Paragraph(" ")); 				//va fi scris continut PDF
				// Starting cursor is near the top of the A4 page, which is 842 points tall.
				defX=30; defY=834; defH=13; defW=100; defFontS=12; defOptions=16; //pozitionare initiala in document
				drawParag("112",new Object[] {null,null,null,25d,null,32d});
				defW = 530; defFontS=14;
				drawParag("DECLARATIE PRIVIND OBLIGATIILE DE PLATA",new Object[] {148d});
				drawParag("A CONTRIBUTIILOR SOCIALE, IMPOZITUL PE VENIT",new Object[] {132d});
				drawParag("SI EVIDENTA NOMINALA A PERSOANELOR ASIGURATE",new Object[] {120d});
			
				// The y returned for this label is reused as the row coordinate, so the checkbox
				// and the period labels sit on the same line.
				defY -=30; defFontS=12; double y = drawParag("Declaratie Rectificativa",new Object[] { });
					// Shows X for any _rec other than "0". A null _rec throws here and ends in the
					// layout catch below.
					drawField("d_rec", info._rec.equals("0")?" ":"X", new Object[] {160d,y,20d,null,47}); 
					defOptions=47; drawParag("Perioada Raportare",new Object[] {350d, y+12, 110d});
					y = drawParag("Luna",new Object[] {350d,null,30d});
					drawField("luna_r", info._luna, new Object[] {380d,y,20d}); drawParag("An",new Object[] {400d,y,20d});
					drawField("an_r", info._an, new Object[] {420d,y,40d});
				
				defY -= 20; defOptions=0;  drawParag("DATE DE IDENTIFICARE A PLATITORULUI",new Object[] {}); 
					y = drawParag("Cod identificare fiscala",new Object[] {}); 
					drawParag("Denumire",new Object[] {});
					drawParag("Adresa domiciliu",new Object[] {}); drawParag("",new Object[] {null,null,null,1.3*defH});
					double y1 = drawParag("Telefon",new Object[] {});
					drawParag("Fax",new Object[] {350d, y1});
					drawParag("E-mail",new Object[] {});
				// Values go in a second column 130 points to the right, and the saved y and y1 put
				// each one level with its label.
				defX += 130; defW = 410; defOptions=31;
					drawField("cif", info._cif, new Object[] {null,y}); //descriptive, value, x,y,width, height, options
					drawField("denumire", info._denumire, new Object[] {});
					drawField("adr_fisc", info._adresa, new Object[] {null,null,null,2.3*defH});
					drawField("tel_fisc", info._telefon, new Object[] {null,null,185d});
					drawField("fax_fisc", info._fax, new Object[] {380d, y1,190d});
					drawField("mail_fisc", info._mail, new Object[] {});
		
				defX=30; defY -= 20; defOptions=0;  drawParag("SECTIUNEA - Creante fiscale",new Object[] {});
				// A non-numeric count throws and is caught below. A count of 0 draws no claim
				// blocks.
				cnt = Integer.parseInt(info.getValue("_cnt"));
				// Only the final index gets last set, so with cnt 3 blocks 0 and 1 are not last
				// and block 2 is last.
				for( int i=0; i<cnt; i++ )
					adaugaBlocCreanta( _document,  i, info, (i == (cnt-1)) ); //declaratia contine blocuri identic structurate, fiecare cu informatii despre o creanta fiscala
				defX=30; defOptions=0;
				y = drawParag("Total obligatii de plata", new Object[] {null,null, 400d,null,15});
					drawField("totalPlata_A",info._sumaControl, new Object[] {430d,y, 140d,null,15});
				drawParag("Prezenta declaratie reprezinta titlu de creanta si produce efectele juridice ale instiintarii de plata la data depunerii acesteia, in", new Object[] {null,null,null,null,256,10d});
				drawParag("conditiile legii.", new Object[] {null,null,null,null,256,10d});
				defY -= 20; drawParag("Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele din aceasta declaratie sunt corecte si complete.", new Object[] {null,null,null,null,  0,  11d});
				defOptions=31; defW = 130;
					double y0 = drawParag("Nume", new Object[] {});
					drawParag("Prenume", new Object[] {});
					drawParag("Functia/calitatea", new Object[] {});
				defX = 160; defW=270;
					drawField("numeDeclar",info._numeDeclar, new Object[] {null,y0});
					drawField("prenumeDeclar",info._prenumeDeclar, new Object[] {});
					drawField("functieDeclar", info._functieDeclar, new Object[] {});
					// The signature box is three rows tall and starts at the row of the Nume
					// label.
					drawField("signature", "semnatura si stampila",new Object[] {430d,y0,140d,(double)(3*defH),175});

				defY -=10; 
				defX = 30; drawParag("Loc rezervat autoritatii competente", new Object[] {null,null,null,null,  0});
					y = drawParag("Numar inregistrare", new Object[] {null,null,130d});
					drawParag("", new Object[] {160d,y,200d});
					drawParag("Din data", new Object[] {360d,y,70d});
					drawParag("", new Object[] {430d,y,140d});
				drawParag("Numar de operator de date cu caracter personal 759", new Object[] {null,null,null,null,  0,  10d});
			
				defY -=10;
				y = drawParag("Declaratie_Versiune", new Object[] {null,null,130d,null,  0});
					drawField("universalCode", "D112_"+info._version, new Object[] {160d, y, 100d});
			} catch (Throwable e) {
				_document.close();								//inchide documentul si fisierul PDF
				return "eroare scriere PDF: "+e.toString();
			}
			try {
				// The attachment is read from _attachementPath and carries _attachementName as its
				// file name.
				fs = PdfFileSpecification.fileEmbedded(_writer, _attachementPath, _attachementName, null);	//atashare fisier XML la PDF (Itext)
			} catch (IOException e) {
				_document.close();								//inchide documentul si fisierul PDF
				return "eroare fisier XML de atasat: "+e.toString();
			}
			try {
				_writer.addFileAttachment("XML", fs);
			} catch (IOException e) {
				_document.close();								//inchide documentul si fisierul PDF
				return "eroare atasare fisier XML: "+e.toString();
			}	
			// Closing the document writes out the PDF, attachment included.
			_document.close();
			return "";
		}

		/**
		 * Height of one claim block. The -1 means not measured yet. Because this is a field, a
		 * later createPdf call on the same object reuses the first measurement.
		 */
		protected float hCreante = -1;
		//adaugare informatii despre o creanta fiscala pentru declaratia curenta
		public void adaugaBlocCreanta(Document document, int numar, Info info, boolean last) throws DocumentException, IOException { //numar = 0, 1, ...
			// The first block is drawn without a page check because its height is not known yet.
			if( hCreante > 0 ) {
				if( last ) {
					// The last block needs 300 points left, since the totals and signature rows
					// follow it. Other blocks need their own height plus 20, so with hCreante 100
					// a new page starts when defY is below 120.
					if( defY < 300.0 ) {  document.newPage(); defY = 800; }
				} else if ( defY < hCreante + 20 ) {  document.newPage(); defY = 800;  }
			}
			defX = 30; defW=130; defOptions=31; double y = drawParag("Denumire creanta fiscala", //descriptive
					new Object[] {null,null,null,null,13}); //descriptive, x,y,width,height,alignment
			drawParag("", new Object[] {null,null,null,1.3*defH,14});
			drawParag("Cod bugetar",new Object[] {});
			drawParag("Suma datorata",new Object[] {});
			drawParag("Suma deductibila",new Object[] {});
			drawParag("Suma de plata",new Object[] {});
					
			defX += 130; defW=410;
			// The index suffix keeps field names distinct across blocks, for example SumaPlata0
			// and SumaPlata1. The shown value has the form "id. (code) - name".
			drawField("obligatie"  +Integer.toString( numar ), 
					info.getValue("_idOblig", numar)+". ("
					+ info.getValue("_codOblig", numar) +") - "
					+ info.getValue("_numeOblig", numar), new Object[] {null,y,null,2.3*defH});
			drawField("CodBugetar" +Integer.toString( numar ), info.getValue("_codBugetar",  numar), new Object[] {});
			drawField("SumaDatorata"+Integer.toString( numar ), info.getValue("_datorat",     numar), new Object[] {});
			drawField("SumaDeductibila"+Integer.toString( numar ), info.getValue("_deductibil",  numar), new Object[] {});
			drawField("SumaPlata"+Integer.toString( numar ), info.getValue("_plata",      numar), new Object[] {});
			// Adds the gap before measuring, so a first block that is not last has a measured
			// height that includes these 20 points.
			if( ! last )
				defY -= 20;	//loc intre creante
			// Height is the block's top row minus the cursor after it. Starting at y 500 and
			// ending at defY 380 gives 120.
			if( hCreante < 0 ) hCreante = (float)y - defY;
		}
		
		/**
		 * Gives the layout version string, P1.0.0.
		 */
		public String getLastVersion() { return _version; } 
	}
