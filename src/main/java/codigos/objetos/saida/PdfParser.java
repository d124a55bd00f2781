package codigos.objetos.saida;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Reads the text of a PDF file, one text line per line.
 */
public class PdfParser
{
	public String getConteudo(String caminho) throws IOException
	{
		PDDocument documento = Loader.loadPDF(new File(caminho));
		try
		{
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setLineSeparator("\n");
			return stripper.getText(documento);
		}
		finally
		{
			documento.close();
		}
	}
}
