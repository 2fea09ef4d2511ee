/*
 * Builds rows for a list of tests from the same layout as TesteAdapter: name in the bundled font,
 * badge with the getFeito value, and image, with views recycled through a ViewHolder in the tag.
 * Unlike TesteAdapter, it sets no text colour, so names use the layout's colour.
 */
package br.vellerex.testes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TesteFeitoAdapter extends BaseAdapter {

	private Context context;
	private List<br.vellerex.persistencia.Teste> listaTestes;
	private LayoutInflater inflater;
	private ViewHolder holder;

	public TesteFeitoAdapter(Context context, List<br.vellerex.persistencia.Teste> listaTestes) {
		this.context = context;
		this.listaTestes = listaTestes;
	}

	@Override
	public int getCount() {
		return listaTestes.size();
	}

	@Override
	public br.vellerex.persistencia.Teste getItem(int position) {
		return listaTestes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The test id is the row id that item-click listeners receive.
		return listaTestes.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		br.vellerex.persistencia.Teste t = listaTestes.get(position);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflation, the font load and the view lookups happen only for new rows. Recycled rows
		// get their holder back from the tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.teste, null);

			holder = new ViewHolder();

			Typeface tf = Typeface.createFromAsset(context.getAssets(),  "fonts/Bree-BoldOblique.otf");
			
			holder.nome = (TextView) convertView.findViewById(R.teste.nome);
			holder.nome.setTypeface(tf);
			
			holder.imagem = (ImageView) convertView.findViewById(R.teste.imagem);
			holder.feito = (ImageView) convertView.findViewById(R.teste.feito);
			holder.textoBadge = (TextView) convertView
					.findViewById(R.teste.textobadge);
			holder.textoBadge.setTypeface(tf);
			
			holder.framebadge = (FrameLayout) convertView
					.findViewById(R.teste.framebadge);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Name and badge text are rewritten on every call so recycled views show the current test.
		holder.nome.setText(t.getNome());
		holder.textoBadge.setText(String.valueOf(t.getFeito()));
			
		// A badge appears only when getFeito is above zero. INVISIBLE keeps its layout space.
		if (t.getFeito() > 0){
			holder.framebadge.setVisibility(View.VISIBLE);
		} else {
			holder.framebadge.setVisibility(View.INVISIBLE);
		}

		// If the image cannot be read from the assets, ic_launcher is shown, replacing any picture
		// left from recycling.
		try {
			holder.imagem.setImageBitmap(t.getImagem(context.getAssets()));
		} catch (Exception e) {
			holder.imagem.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView nome;
		TextView textoBadge;
		FrameLayout framebadge;
		ImageView imagem;
		ImageView feito;
	}

}
