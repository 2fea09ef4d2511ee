/*
 * SAX handler that builds a Conteudo from the test XML. Element names are matched by upper-casing
 * the local name, so their case does not matter. CATEGORIA and TESTE tags open new objects, the
 * five leaf elements collect text, and closing tags copy that text into the current objects,
 * attaching each test to the current category and each category to the result.
 */
package br.vellerex.persistencia;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLTesteHandler extends DefaultHandler{
    
    /**
     * Set while inside a leaf element, so only that element's text is gathered.
     */
    private boolean in_categoria_id = false;
    private boolean in_categoria_nome = false;
    private boolean in_teste_id = false;
    private boolean in_teste_nome = false;
    private boolean in_teste_imagem = false;
    private final StringBuilder texto = new StringBuilder();
    
    /**
     * The objects being built; a TESTE closing with no CATEGORIA opened before it throws.
     */
    private Categoria categoria;
    private Teste teste;
    private Conteudo conteudo;
    
    public XMLTesteHandler(){
        
    }
    
    /**
     * The result exists only once a parse starts; before that getConteudo returns null.
     */
    @Override
    public void startDocument() throws SAXException{
        conteudo = new Conteudo();
    }
    
    public Conteudo getConteudo() {
        return this.conteudo;
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Cleared at every opening tag so the previous leaf's text does not carry into the next
        // one.
        texto.setLength(0);
        if (localName.toUpperCase().equals("CATEGORIA")) {
            categoria = new Categoria();

        } else if (localName.toUpperCase().equals("TESTE")) {
            teste = new Teste();

        } else if (localName.toUpperCase().equals("IDCATEGORIA")) {
            in_categoria_id = true;

        } else if (localName.toUpperCase().equals("NOMECATEGORIA")) {
            in_categoria_nome = true;

        } else if (localName.toUpperCase().equals("IDTESTE")) {
            in_teste_id = true;

        } else if (localName.toUpperCase().equals("NOMETESTE")) {
            in_teste_nome = true;

        } else if (localName.toUpperCase().equals("IMAGEM")) {
            in_teste_imagem = true;
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.toUpperCase().equals("CATEGORIA")) {
            conteudo.getCategorias().add(categoria);

        } else if (localName.toUpperCase().equals("TESTE")) {
            // A test joins its category only when its element closes, after its fields have been
            // set.
            categoria.getTestes().add(teste);

        } else if (localName.toUpperCase().equals("IDCATEGORIA")) {
            // Surrounding whitespace is trimmed before parsing, so " 3 " gives 3; non-numeric text
            // throws NumberFormatException.
            categoria.setId(Long.parseLong(texto.toString().trim()));
            in_categoria_id = false;

        } else if (localName.toUpperCase().equals("NOMECATEGORIA")) {
            categoria.setNome(texto.toString().trim());
            in_categoria_nome = false;

        } else if (localName.toUpperCase().equals("IDTESTE")) {
            teste.setId(Long.parseLong(texto.toString().trim()));
            in_teste_id = false;

        } else if (localName.toUpperCase().equals("NOMETESTE")) {
            teste.setNome(texto.toString().trim());
            in_teste_nome = false;

        } else if (localName.toUpperCase().equals("IMAGEM")) {
            teste.setImagem(texto.toString().trim());
            in_teste_imagem = false;
        }
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // The parser may split text into several calls, so the chunks are gathered here and the
        // field is set when its element closes.
        if (in_categoria_id || in_categoria_nome || in_teste_id || in_teste_nome || in_teste_imagem) {
            texto.append(ch, start, length);
        }
    }
}
