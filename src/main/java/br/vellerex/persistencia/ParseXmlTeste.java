/*
 * Parses an XML stream with SAX and lets XMLTesteHandler build a Conteudo of categories and tests,
 * which it keeps for getConteudo. All parsing happens in the constructor, so the result is ready
 * as soon as the object exists.
 */
package br.vellerex.persistencia;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ParseXmlTeste {

    /**
     * Stays null if setting up the parser, parsing or reading fails; those errors are printed and
     * logged, not thrown.
     */
    private Conteudo conteudo;

    public ParseXmlTeste(InputStream in) {
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // The handler matches local names, which a reader fills only when namespace-aware.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();

            XMLTesteHandler xmlTesteHandler = new XMLTesteHandler();
            xr.setContentHandler(xmlTesteHandler);

            xr.parse(new InputSource(in));
            in.close();
            // Read only after parse returns, since the handler builds its result during the parse.
            conteudo = xmlTesteHandler.getConteudo();

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            Log.e("APPTESTE", pce.getMessage());
        } catch (SAXException se) {
            se.printStackTrace();
            Log.e("APPTESTE", se.getMessage());
        } catch (IOException ie) {
            ie.printStackTrace();
            Log.e("APPTESTE", ie.getMessage());
        }
    }

    public Conteudo getConteudo() {
        return conteudo;
    }
}
