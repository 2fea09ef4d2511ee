/*
 * Covers the two ways an answer is shown. RespostaDialogActivity takes its content from the
 * "teste" and "resposta" extras. RespostasDialogClass is a dialog raised over another activity.
 * Both put the answer HTML into a body element, load it into a web view as base64 data, and close
 * through their button.
 */
package br.vellerex.testes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import br.vellerex.persistencia.RepositorioTeste;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RespostaTest {

    /**
     * Reads the last loadData call, requires base64 encoding and decodes the data back to the
     * HTML. Flag 0 is Base64.DEFAULT.
     */
    private static String pagina(WebView web) {
        ShadowWebView.LoadData carregada = shadowOf(web).getLastLoadData();
        assertEquals("base64", carregada.encoding);
        return new String(Base64.decode(carregada.data, 0));
    }

    @Test
    public void answerScreenShowsTheTestNameAndTheAnswerAndItsButtonClosesIt() {
        // The main screen serves as the context for the repository query and for the intent.
        Activity principal = Robolectric.setupActivity(MainActivity.class);
        br.vellerex.persistencia.Teste teste = RepositorioTeste.listarCategorias(principal).get(0).getTestes().get(1);
        Intent intent = new Intent(principal, RespostaDialogActivity.class)
                .putExtra("teste", teste).putExtra("resposta", "<b>Romântico</b>");
        RespostaDialogActivity tela = Robolectric.buildActivity(RespostaDialogActivity.class, intent).setup().get();

        assertEquals("Você é romântico?", ((TextView) tela.findViewById(R.dialogo.titulo)).getText());
        assertTrue(pagina((WebView) tela.findViewById(R.dialogo.web)).contains("<body><b>Romântico</b></body>"));

        // The button finishes the answer screen.
        tela.findViewById(R.dialogo.botao).performClick();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void answerDialogShowsTheAnswerAndItsButtonFinishesTheActivityBelow() {
        Activity principal = Robolectric.setupActivity(MainActivity.class);
        RespostasDialogClass dialogo = new RespostasDialogClass(principal, "<b>Extrovertido</b>");
        dialogo.show();

        assertTrue(pagina((WebView) dialogo.findViewById(R.dialogo.web)).contains("<body><b>Extrovertido</b></body>"));

        // The dialog's button finishes the activity it was created with, not only the dialog.
        dialogo.findViewById(R.dialogo.botao).performClick();
        assertTrue(principal.isFinishing());
    }
}
