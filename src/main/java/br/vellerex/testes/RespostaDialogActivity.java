/*
 * Shows a test's name over an HTML fragment passed in the "resposta" extra. The fragment is
 * wrapped in a page with centred yellow text on a transparent background, and the image button
 * closes the activity.
 */
package br.vellerex.testes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class RespostaDialogActivity extends Activity implements
		View.OnClickListener {

	private WebView web;
	private String resposta;
	private ImageButton botao;
	private br.vellerex.persistencia.Teste teste;
	private TextView titulo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogo_resposta);

		Intent intent = getIntent();
		if (intent != null) {
			resposta = intent.getStringExtra("resposta");
			// The Intent must carry "teste", because its name is read below without a null check.
			teste = (br.vellerex.persistencia.Teste) intent.getSerializableExtra("teste");
		}

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Bree-BoldOblique.otf");

		titulo = (TextView) findViewById(R.dialogo.titulo);
		titulo.setText(teste.getNome());
		titulo.setTypeface(tf);

		botao = (ImageButton) findViewById(R.dialogo.botao);
		botao.setOnClickListener(this);

		web = (WebView) findViewById(R.dialogo.web);
		web.setBackgroundColor(Color.TRANSPARENT);
		web.setClickable(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			web.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}

		WebSettings webSettings = web.getSettings();

		webSettings.setDefaultTextEncodingName("utf-8");

		// resposta is placed into the body as it is, so any markup in it is rendered. A null extra
		// becomes the literal text "null" through string concatenation.
		String text = "<!DOCTYPE html> <head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, minimum-scale=0, maximum-scale=0\">"
				+ "<style>"
				+ "body {"
				+ "color: yellow; background-color: transparent;font-size: 1em;text-align: center;"
				+ "}" + "</style>" + "</head><body>" + resposta + "</body></html>";

		// android.util.Base64 exists only from API 8, hence the split. Base64 stops characters
		// such as % and # from being read as URL escapes by loadData. getBytes uses the platform
		// default charset, which is UTF-8 on Android and matches the declared charset.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			String codificado = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
			web.loadData(codificado, "text/html; charset=utf-8", "base64");
		} else {
			// Older versions get the raw text with an XML encoding declaration added in front.
			text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + text;
			web.loadData(text, "text/html; charset=UTF-8", null);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
