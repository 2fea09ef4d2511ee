/*
 * Shows one test received in the launching Intent: its image, its name and its category name in a
 * bundled font, and its HTML page from assets in a WebView that runs JavaScript and has a bridge
 * object named "Android". When the page asks for a URL containing "teste_finalizado", the
 * repository total is updated and the feito menu item is shown. The options menu toggles the
 * favorito state through RepositorioTeste. Lifecycle callbacks open and close analytics sessions,
 * and onDestroy releases the ad banner.
 */
package br.vellerex.testes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.vellerex.persistencia.RepositorioTeste;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.comscore.analytics.comScore;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressLint("SetJavaScriptEnabled")
public class DetalheTesteActivity extends SherlockFragmentActivity {

	private br.vellerex.persistencia.Teste teste;
	private ActionBar actionBar;
	private MenuItem feitoItem;
	private MenuItem favoritoItem;
	private WebView web;
	private ImageView imagemTeste;
	private TextView titulo;
	private TextView tituloCategoria;
	private String categoria;
	private AdView adView;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each Flurry session spans the time the screen is
		// visible.
		FlurryAgent.onStartSession(this, Teste.FLURRY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onExitForeground in onPause.
		comScore.onEnterForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.descricao);
		comScore.setAppContext(this);

		Intent intent = getIntent();
		if (intent != null) {
			// The Intent must carry a serialized Teste under the key "teste". Its category id is
			// then used to look up the category whose name is shown.
			teste = (br.vellerex.persistencia.Teste) intent.getSerializableExtra("teste");

			categoria = RepositorioTeste.getCategoria(this,
					teste.getIdCategoria()).getNome();
		}

		imagemTeste = (ImageView) findViewById(R.descricao.imagemteste);
		try {
			// getImagem reads from the assets and can throw. A failure is only printed, and the
			// image view keeps whatever the layout gives it.
			imagemTeste.setImageBitmap(teste.getImagem(getAssets()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// One Typeface instance is shared by the title and the category label.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Bree-BoldOblique.otf");

		titulo = (TextView) findViewById(R.descricao.titulo);
		titulo.setText(teste.getNome());
		titulo.setTypeface(tf);

		tituloCategoria = (TextView) findViewById(R.descricao.titulocategoria);
		tituloCategoria.setText(categoria);
		tituloCategoria.setTypeface(tf);

		web = (WebView) findViewById(R.descricao.web);

		web.setBackgroundColor(Color.TRANSPARENT);
		web.setClickable(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}

		// Page scripts reach JavaScriptInterface.showAlertDialog through the global name
		// "Android".
		web.addJavascriptInterface(new JavaScriptInterface(this), "Android");

		WebSettings webSettings = web.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		web.loadUrl("file:///android_asset/testes/" + teste.getId() + ".html");

		// This runs before layout, so the WebView normally reports 0 for both sizes here.
		Log.i(Teste.LOG, "WEB WIDTH: " + web.getWidth() + "WEB HEIGHT: "
				+ web.getHeight());

		// Returning true for every URL keeps the WebView on the test page. The "teste_finalizado"
		// URL is used only as a signal and is never loaded.
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The test page signals completion through this URL
				if (url.contains("teste_finalizado")) {
					RepositorioTeste.atualizaTotal(getApplicationContext(),
							teste);
					// feitoItem is assigned in onCreateOptionsMenu, so this relies on the menu
					// having been created before the page finishes.
					feitoItem.setVisible(true);
				}

				return true;
			}
		});

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setTitle("Testes");

		// The banner is built in code and added to the admobIndice container. It uses the static
		// request that the splash activity Teste built in its onCreate.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(Teste.ADMOB);
		LinearLayout layout = (LinearLayout) findViewById(R.detalhe.admobIndice);
		layout.addView(adView);
		adView.loadAd(Teste.getAdRequest());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.menu_descricao, menu);

		// Both items are kept in fields so the click handler and the WebView client can change
		// them later.
		favoritoItem = menu.findItem(R.id.menu_rating_favorite);
		feitoItem = menu.findItem(R.id.menu_rating_feito);

		if (teste.getFeito() > 0)
			feitoItem.setVisible(true);

		// "N" gets the teste_marcador_in icon and "S" gets teste_marcador_out. Any other value
		// keeps the icon from the menu resource.
		if (teste.getFavorito().equals("N"))
			favoritoItem.setIcon(R.drawable.teste_marcador_in);
		else if (teste.getFavorito().equals("S"))
			favoritoItem.setIcon(R.drawable.teste_marcador_out);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret;

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			ret = true;
			break;
		case R.id.menu_rating_favorite:
			// The branch is chosen from the favorito value read before calling the repository.
			// When the call returns false, the icon stays as it was and only the failure toast is
			// shown.
			if (teste.getFavorito().equals("N")) {

				if (RepositorioTeste.favorito(getApplicationContext(), teste)) {
					favoritoItem.setIcon(R.drawable.teste_marcador_out);
					Toast.makeText(getApplicationContext(),
							"Teste foi adicionada aos Favoritos",
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(getApplicationContext(),
							"Não foi possível adicionar o teste aos favoritos",
							Toast.LENGTH_LONG).show();
			} else {
				if (RepositorioTeste.favorito(getApplicationContext(), teste)) {
					favoritoItem.setIcon(R.drawable.teste_marcador_in);
					Toast.makeText(getApplicationContext(),
							"Teste foi retirada dos Favoritos",
							Toast.LENGTH_LONG).show();
				} else
					Toast.makeText(getApplicationContext(),
							"Não foi possível retirar o teste dos favoritos",
							Toast.LENGTH_LONG).show();
			}
			// After the toggle, the superclass decides the value returned.
			ret = super.onOptionsItemSelected(item);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {

		// The null check covers an onCreate that stopped before the banner was created.
		if (adView != null)
			adView.destroy();

		super.onDestroy();
	}

}
