/*
 * Drives DetalheTesteActivity opened with test 21, the first test of the second category. It
 * checks the header views, the asset page and the banner. It also checks the options menu: the
 * done item appears once the page reports it is finished, and the favourite item toggles. Finally
 * it checks the dialogs raised through the page's "Android" JavaScript interface.
 */
package br.vellerex.testes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import br.vellerex.persistencia.RepositorioTeste;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetalheTesteActivityTest {

    /**
     * Field initialisers run in order for each test, so the test is fetched before the intent that
     * carries it is built.
     */
    private final br.vellerex.persistencia.Teste teste = RepositorioTeste
            .listarCategorias(RuntimeEnvironment.getApplication()).get(1).getTestes().get(0);
    private final DetalheTesteActivity tela = Robolectric.buildActivity(DetalheTesteActivity.class,
            new Intent().putExtra("teste", teste)).setup().get();
    /**
     * The shadow exposes the last URL loaded, the WebViewClient and the registered JavaScript
     * interfaces.
     */
    private final ShadowWebView web = shadowOf((WebView) tela.findViewById(R.descricao.web));

    /** The options menu as the window builds it and hands it to the screen. */
    private Menu menu() {
        // Runs any work already posted to the main looper so the menu is built from the screen's
        // current state.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = new RoboMenu(tela);
        // Feeds the menu through onCreatePanelMenu as the window would. Later taps change the same
        // item objects, so assertions can read their visibility and icons.
        tela.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    private void tocar(Menu menu, int id) {
        // Sends a tap through the options-panel path that the framework uses for menu items.
        tela.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
    }

    @Test
    public void opensWithTheTestItsCategoryItsPageAndTheBanner() {
        assertEquals("Introvertido ou extrovertido?", ((TextView) tela.findViewById(R.descricao.titulo)).getText());
        assertEquals("Personalidade", ((TextView) tela.findViewById(R.descricao.titulocategoria)).getText());
        assertTrue(((ImageView) tela.findViewById(R.descricao.imagemteste)).getDrawable() instanceof BitmapDrawable);
        // The page path comes from the test id: id 21 gives testes/21.html.
        assertEquals("file:///android_asset/testes/21.html", web.getLastLoadedUrl());
        assertTrue(((LinearLayout) tela.findViewById(R.detalhe.admobIndice)).getChildAt(0) instanceof AdView);
        Menu menu = menu();
        // The done item stays hidden until the page reports that the test is finished.
        assertFalse(menu.findItem(R.id.menu_rating_feito).isVisible());

        // A home item finishes the screen.
        tela.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(tela.isFinishing());
    }

    @Test
    public void finishingThePageShowsTheDoneItemAndRaisesTheCountEachTime() {
        Menu menu = menu();
        WebView view = (WebView) tela.findViewById(R.descricao.web);
        // The client treats a load of the teste_finalizado URL as the end of the test. It shows
        // the done item and adds one to the count.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/testes/teste_finalizado");
        assertTrue(menu.findItem(R.id.menu_rating_feito).isVisible());
        web.getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/testes/teste_finalizado");
        // Two finish signals on a fresh database give a count of 2, and test 21 is the only done
        // test.
        assertEquals(Long.valueOf(2), RepositorioTeste.listarTestesFeitos(tela).get(0).getFeito());
    }

    @Test
    public void thePageResultShowsInADialog() {
        JavaScriptInterface android = (JavaScriptInterface) web.getJavascriptInterface("Android");
        // With a newline, the text before it becomes the dialog title and the rest becomes the
        // message.
        android.showAlertDialog("Introvertido\nVocê recarrega as energias sozinho.");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Introvertido", shadowOf(dialogo).getTitle());
        assertEquals("Você recarrega as energias sozinho.", shadowOf(dialogo).getMessage());

        android.showAlertDialog("Só uma linha");
        // Without a newline, the title is "Resultado" and the whole text is the message.
        assertEquals("Resultado", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Só uma linha", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void theFavouriteItemAddsAndRemovesTheTest() {
        Menu menu = menu();
        tocar(menu, R.id.menu_rating_favorite);
        assertEquals("Teste foi adicionada aos Favoritos", ShadowToast.getTextOfLatestToast());
        // After the test is added, the icon switches to teste_marcador_out. Removing it switches
        // the icon back to teste_marcador_in.
        assertEquals(R.drawable.teste_marcador_out, shadowOf(menu.findItem(R.id.menu_rating_favorite).getIcon()).getCreatedFromResId());
        assertEquals(1, RepositorioTeste.listarTestesFavoritos(tela).size());

        tocar(menu, R.id.menu_rating_favorite);
        assertEquals("Teste foi retirada dos Favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.teste_marcador_in, shadowOf(menu.findItem(R.id.menu_rating_favorite).getIcon()).getCreatedFromResId());
        assertTrue(RepositorioTeste.listarTestesFavoritos(tela).isEmpty());
    }
}
