/*
 * Shows the test catalogue as action-bar tabs over a single ListView. One tab is built for each
 * category read from RepositorioTeste, and then two fixed tabs follow: done tests and favourites.
 * The index of the selected tab decides which list listar loads. listar runs whenever a tab is
 * selected and again on every resume. Tapping a row puts that test into the intent as the "teste"
 * extra and opens DetalheTesteActivity.
 */
package br.vellerex.testes;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import br.vellerex.persistencia.Categoria;
import br.vellerex.persistencia.RepositorioTeste;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Main screen: a tab for each category, then one for the done tests and one for the favourites,
 * over one list; a tap on a test opens its detail screen.
 */
public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener, AdapterView.OnItemClickListener {

	/**
	 * Kept in the same order as the tabs, so the tab at index i shows categorias.get(i).
	 */
	private List<Categoria> categorias;
	private ListView lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		lista = (ListView) findViewById(R.main.lista);
		lista.setOnItemClickListener(this);

		// listar reads both categorias and lista, so both must be set before any tab can be
		// selected.
		categorias = RepositorioTeste.listarCategorias(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		for (Categoria categoria : categorias) {
			ActionBar.Tab aba = actionBar.newTab().setText(categoria.getNome());
			try {
				aba.setIcon(new BitmapDrawable(getResources(),
						categoria.getImagem(getAssets())));
			} catch (Exception e) {
				// A category without a readable image still gets its tab, by name only.
				Log.w(Teste.LOG, "Sem imagem para a categoria " + categoria.getId());
			}
			actionBar.addTab(aba.setTabListener(this));
		}
		// These two tabs are added after every category tab, so their indices are
		// categorias.size() and categorias.size() + 1. listar depends on that order.
		actionBar.addTab(actionBar.newTab().setText("Feitos").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Favoritos").setTabListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts and favourites may have changed on the detail screen.
		listar();
	}

	private void listar() {
		// With 2 categories, index 0 or 1 lists that category's tests, index 2 lists done tests
		// and index 3 lists favourites. Each call builds a new adapter from a fresh query.
		int aba = getSupportActionBar().getSelectedNavigationIndex();

		if (aba < categorias.size())
			lista.setAdapter(new TesteAdapter(this, RepositorioTeste.listarTestes(this,
					categorias.get(aba))));
		else if (aba == categorias.size())
			lista.setAdapter(new TesteFeitoAdapter(this, RepositorioTeste.listarTestesFeitos(this)));
		else
			lista.setAdapter(new TesteAdapter(this, RepositorioTeste.listarTestesFavoritos(this)));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		listar();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetalheTesteActivity.class);
		// Qualified by package because this package has its own Teste class. The receiving screen
		// reads the object back as a serializable extra.
		intent.putExtra("teste", (br.vellerex.persistencia.Teste) parent.getItemAtPosition(position));
		startActivity(intent);
	}
}
