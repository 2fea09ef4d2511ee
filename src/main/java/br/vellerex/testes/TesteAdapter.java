/*
 * Adapter that turns a list of tests into rows. Each row has the name in the bundled font, a badge
 * with the getFeito value, and the test image. Row views are recycled through a ViewHolder kept as
 * the view tag, and name colours alternate by position.
 */
package br.vellerex.testes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TesteAdapter extends BaseAdapter {

	private Context context;
	private List<br.vellerex.persistencia.Teste> listaTestes;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound.
	 */
	private ViewHolder holder;

	public TesteAdapter(Context context, List<br.vellerex.persistencia.Teste> listaTestes) {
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
		// The test id is reported as the row id, so item-click listeners receive the test id.
		return listaTestes.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		br.vellerex.persistencia.Teste t = listaTestes.get(position);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The font is loaded and the views are looked up only when a new row is inflated. Recycled
		// rows reuse the holder stored in their tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.teste, null);

			holder = new ViewHolder();

			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/Bree-BoldOblique.otf");

			holder.nome = (TextView) convertView.findViewById(R.teste.nome);
			holder.nome.setTypeface(tf);

			holder.imagem = (ImageView) convertView.findViewById(R.teste.imagem);
			holder.textoBadge = (TextView) convertView
					.findViewById(R.teste.textobadge);
			holder.textoBadge.setTypeface(tf);

			holder.framebadge = (FrameLayout) convertView
					.findViewById(R.teste.framebadge);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Every field is set again on each call, because a recycled view still shows the previous
		// row's data.
		holder.nome.setText(t.getNome());
		holder.textoBadge.setText(String.valueOf(t.getFeito()));

		// Alternate name colour between rows
		if (position % 2 > 0)
			holder.nome.setTextColor(Color.WHITE);
		else
			holder.nome.setTextColor(Color.YELLOW);

		// INVISIBLE keeps the badge's space, so names line up whether or not the badge shows.
		if (t.getFeito() > 0)
			holder.framebadge.setVisibility(View.VISIBLE);
		else
			holder.framebadge.setVisibility(View.INVISIBLE);

		// Any failure while loading falls back to ic_launcher, so a recycled row never keeps
		// another test's picture.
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
	}

}
