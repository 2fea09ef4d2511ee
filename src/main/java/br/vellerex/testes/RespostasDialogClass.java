/*
 * Dialog version of the answer screen. It builds the same transparent page around resposta, but
 * with a larger 1.5em font. Pressing the button finishes the owning activity, not just the dialog.
 */
package br.vellerex.testes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

public class RespostasDialogClass extends Dialog implements View.OnClickListener {

	public Activity activity;
	private WebView web;
	private String resposta;
	private ImageButton botao;

	public RespostasDialogClass(Activity activity, String resposta) {
		super(activity, R.style.Theme_Dialog);
		this.resposta = resposta;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the platform rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogo_resposta);

		botao = (ImageButton) findViewById(R.dialogo.botao);
		botao.setOnClickListener(this);

		web = (WebView) findViewById(R.dialogo.web);
		web.setBackgroundColor(Color.TRANSPARENT);
		web.setClickable(true);

		WebSettings webSettings = web.getSettings();

		webSettings.setDefaultTextEncodingName("utf-8");

		String text = "<!DOCTYPE html> <head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, minimum-scale=0, maximum-scale=0\">"
				+ "<style>"
				+ "body {"
				+ "color: yellow; background-color: transparent;font-size: 1.5em;text-align: center;"
				+ "}" + "</style>" + "</head><body>" + resposta + "</body></html>";

		// Base64 loading needs API 8. Older versions fall back to raw text with an XML encoding
		// declaration added in front.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			String codificado = Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
			web.loadData(codificado, "text/html; charset=utf-8", "base64");
		} else {
			text = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + text;
			web.loadData(text, "text/html; charset=UTF-8", null);
		}
	}

	@Override
	public void onClick(View v) {
		// This closes the whole activity that owns the dialog, and the dialog goes with it.
		activity.finish();
	}

}
