/*
 * Lets JavaScript in the test page show a result in a native dialog that can be cancelled and has
 * a "Fechar" button.
 */
package br.vellerex.testes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {

	private Activity activity;
	private String textoResultado;
	private String title;

	JavaScriptInterface(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void showAlertDialog(String resultado) {

		// The input is trimmed before splitting. "Bom\nTexto" gives the title "Bom" and the
		// message "Texto". "a\nb\nc" has three parts, so the title becomes "Resultado" and the
		// message is the original, untrimmed string.
		String[] result = resultado.trim().split("\n");

		// Two lines mean "title\ntext"; anything else is shown as is
		if (result.length == 2) {
			title = result[0];
			textoResultado = result[1];
		} else {
			title = "Resultado";
			textoResultado = resultado;
		}
		AlertDialog.Builder displayDialog = new AlertDialog.Builder(activity);
		displayDialog.setTitle(title);
		displayDialog.setMessage(textoResultado);

		displayDialog.setCancelable(true);

		displayDialog.setPositiveButton("Fechar",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = displayDialog.create();
		alert.show();
	}

}
