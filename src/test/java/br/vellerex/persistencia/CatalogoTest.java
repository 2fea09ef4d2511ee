/*
 * Exercises RepositorioTeste and ParseXmlTeste against the database that is seeded from the
 * bundled XML. It covers the first seeding, an upgrade from a version 5 database, and the
 * favourite and done-count updates. Each test runs under Robolectric with its own application
 * context.
 */
package br.vellerex.persistencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Flattens each test to "id nome imagem idCategoria favorito feito" so whole lists can be
     * compared as strings. A field that was never set prints as "null".
     */
    private static List<String> descrever(List<Teste> testes) {
        List<String> linhas = new ArrayList<>();
        for (Teste t : testes) {
            linhas.add(t.getId() + " " + t.getNome() + " " + t.getImagem() + " " + t.getIdCategoria()
                    + " " + t.getFavorito() + " " + t.getFeito());
        }
        return linhas;
    }

    @Test
    public void firstUseSeedsTheCatalogueFromTheXmlKeepingItsIds() {
        List<Categoria> categorias = RepositorioTeste.listarCategorias(ctx);

        assertEquals(2, categorias.size());
        assertEquals(Long.valueOf(1), categorias.get(0).getId());
        assertEquals("Amor", categorias.get(0).getNome());
        // Test 12 is listed before test 11, so the listing is not in id order. In both categories
        // the expected order is alphabetical by name. A freshly seeded row has favourite "N" and a
        // count of 0.
        assertEquals(List.of("12 Qual é o seu par ideal? par_ideal.png 1 N 0",
                "11 Você é romântico? romantico.png 1 N 0"), descrever(categorias.get(0).getTestes()));
        assertEquals("Personalidade", RepositorioTeste.getCategoria(ctx, 2L).getNome());
        assertEquals(List.of("21 Introvertido ou extrovertido? introvertido.png 2 N 0",
                "22 Qual é o seu ponto forte? ponto_forte.png 2 N 0"), descrever(categorias.get(1).getTestes()));
    }

    @Test
    public void namesWithEntityReferencesAreReadWhole() {
        // The names contain the entity &amp;. A SAX parser may deliver such text in several
        // chunks, so this checks that the chunks are joined into one whole name.
        String xml = "<TESTES><CATEGORIA><IDCATEGORIA>3</IDCATEGORIA><NOMECATEGORIA>Amor &amp; Amizade"
                + "</NOMECATEGORIA><TESTE><IDTESTE>31</IDTESTE><NOMETESTE>Eu &amp; você</NOMETESTE>"
                + "<IMAGEM>eu.png</IMAGEM></TESTE></CATEGORIA></TESTES>";
        Categoria categoria = new ParseXmlTeste(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getConteudo().getCategorias().get(0);

        assertEquals("Amor & Amizade", categoria.getNome());
        // A test built by the parser carries only id, name and image. Category, favourite and
        // count print null because they come from the database, not the XML.
        assertEquals(List.of("31 Eu & você eu.png null null null"), descrever(categoria.getTestes()));
    }

    @Test
    public void upgradeRebuildsTheCatalogueAndKeepsFavouritesAndCounts() {
        // Builds the database at version 5 through the helper itself, then changes it by hand
        // before the repository opens it.
        SQLiteDatabase antigo = new SQLiteHelper(ctx, "TESTES", 5).getWritableDatabase();
        ContentValues favorito = new ContentValues();
        favorito.put("favorito", "S");
        antigo.update("TESTE", favorito, "id=?", new String[] { "12" });
        ContentValues feito = new ContentValues();
        feito.put("feito", 3);
        antigo.update("TESTE", feito, "id=?", new String[] { "21" });
        // Row 22 is removed so that a count of 2 afterwards shows the catalogue was rebuilt from
        // the XML.
        antigo.delete("TESTE", "id=?", new String[] { "22" });
        // Closed so that the repository works on its own connection.
        antigo.close();

        assertEquals(List.of("12 Qual é o seu par ideal? par_ideal.png 1 S 0"),
                descrever(RepositorioTeste.listarTestesFavoritos(ctx)));
        assertEquals(List.of("21 Introvertido ou extrovertido? introvertido.png 2 N 3"),
                descrever(RepositorioTeste.listarTestesFeitos(ctx)));
        // Category 2 holds two tests again, so the deleted row is back, while the favourite on 12
        // and the count of 3 on 21 were kept.
        assertEquals(2, RepositorioTeste.listarTestes(ctx, RepositorioTeste.getCategoria(ctx, 2L)).size());
    }

    @Test
    public void favouriteTogglesAndCountRaiseAreListedAndCarriedByTheObject() {
        // Index 1 of the first category is test 11, given the name order checked above.
        Teste romantico = RepositorioTeste.listarCategorias(ctx).get(0).getTestes().get(1);

        // Toggles the flag in the database and on the object, returning true here because a row
        // was changed.
        assertTrue(RepositorioTeste.favorito(ctx, romantico));
        assertEquals("S", romantico.getFavorito());
        // Each call adds one: 0, then 1, then 2. The object carries the new count as well.
        RepositorioTeste.atualizaTotal(ctx, romantico);
        RepositorioTeste.atualizaTotal(ctx, romantico);
        assertEquals(Long.valueOf(2), romantico.getFeito());
        assertEquals(List.of("11 Você é romântico? romantico.png 1 S 2"),
                descrever(RepositorioTeste.listarTestesFavoritos(ctx)));
        // A count above zero puts the test in the done list.
        assertEquals(List.of("11 Você é romântico? romantico.png 1 S 2"),
                descrever(RepositorioTeste.listarTestesFeitos(ctx)));

        assertTrue(RepositorioTeste.favorito(ctx, romantico));
        assertEquals("N", romantico.getFavorito());
        assertTrue(RepositorioTeste.listarTestesFavoritos(ctx).isEmpty());

        // No row exists for id 99, so favorito returns false and the object's flag stays "N".
        Teste semLinha = new Teste();
        semLinha.setId(99L);
        semLinha.setFavorito("N");
        assertFalse(RepositorioTeste.favorito(ctx, semLinha));
        assertEquals("N", semLinha.getFavorito());
    }
}
