/*
 * Checks MainActivity's tabs and list. Category tabs come first, then the done and favourite tabs,
 * and selecting a tab swaps the adapter. A tap on a row starts the detail screen with the tapped
 * test. Changes made straight through RepositorioTeste show up only after the screen is paused and
 * resumed.
 */
package br.vellerex.testes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import br.vellerex.persistencia.RepositorioTeste;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the screen up to resume, so the first tab's list is already showing. The
     * controller is kept so the screen can be paused and resumed later.
     */
    private final ActivityController<MainActivity> controle = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity tela = controle.get();
    private final ListView lista = (ListView) tela.findViewById(R.main.lista);

    private br.vellerex.persistencia.Teste item(int posicao) {
        return (br.vellerex.persistencia.Teste) lista.getAdapter().getItem(posicao);
    }

    @Test
    public void categoryTabListsItsTestsAndATapOpensTheDetailScreen() {
        ActionBar actionBar = tela.getSupportActionBar();
        // Two categories plus the done and favourite tabs make four.
        assertEquals(4, actionBar.getTabCount());
        assertEquals("Amor", actionBar.getTabAt(0).getText());
        assertNotNull(actionBar.getTabAt(0).getIcon());
        assertEquals("Personalidade", actionBar.getTabAt(1).getText());
        assertEquals("Feitos", actionBar.getTabAt(2).getText());
        assertEquals("Favoritos", actionBar.getTabAt(3).getText());

        assertTrue(lista.getAdapter() instanceof TesteAdapter);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Qual é o seu par ideal?", item(0).getNome());

        // Selecting tab 1 fires onTabSelected, which reloads the list with category 2, whose first
        // test is 21.
        actionBar.setSelectedNavigationItem(1);
        assertEquals(Long.valueOf(21), item(0).getId());

        // Position 1 in category 2 is test 22, and it reaches the detail screen as the "teste"
        // extra.
        shadowOf(lista).performItemClick(1);
        Intent aberta = shadowOf(tela).getNextStartedActivity();
        assertEquals(DetalheTesteActivity.class.getName(), aberta.getComponent().getClassName());
        assertEquals(Long.valueOf(22), ((br.vellerex.persistencia.Teste) aberta.getSerializableExtra("teste")).getId());
    }

    @Test
    public void doneAndFavouriteTabsFollowTheDatabaseWhenTheScreenComesBack() {
        ActionBar actionBar = tela.getSupportActionBar();
        // Index 2 equals the number of categories, so the done tab uses TesteFeitoAdapter. On a
        // fresh database it is empty.
        actionBar.setSelectedNavigationItem(2);
        assertTrue(lista.getAdapter() instanceof TesteFeitoAdapter);
        assertEquals(0, lista.getAdapter().getCount());
        actionBar.setSelectedNavigationItem(3);
        assertEquals(0, lista.getAdapter().getCount());

        br.vellerex.persistencia.Teste teste = RepositorioTeste.listarCategorias(tela).get(0).getTestes().get(0);
        // Test 12 is changed behind the screen. The shown list stays stale until onResume calls
        // listar.
        RepositorioTeste.favorito(tela, teste);
        controle.pause().resume();
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(Long.valueOf(12), item(0).getId());

        actionBar.setSelectedNavigationItem(2);
        assertEquals(0, lista.getAdapter().getCount());
        // Raises test 12 from 0 to 1, so after the resume it becomes the only row in the done
        // list.
        RepositorioTeste.atualizaTotal(tela, teste);
        controle.pause().resume();
        assertEquals(Long.valueOf(1), item(0).getFeito());
    }
}
