/*
 * Creates and upgrades the TESTES SQLite schema through SQLiteOpenHelper. On creation it builds
 * the CATEGORIA and TESTE tables and seeds them from an XML raw resource parsed by ParseXmlTeste.
 * On upgrade it saves each test's favourite flag and count, drops and recreates both tables,
 * reseeds, then writes the saved values back by id.
 */
package br.vellerex.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.vellerex.testes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Run in this order by onUpgrade; IF EXISTS lets each drop run even when its table is missing.
     */
    private static final String[] SCRIPT_DATABASE_DELETE = new String[] { 
         "DROP TABLE IF EXISTS CATEGORIA"
        ,"DROP TABLE IF EXISTS TESTE"
    };

    private static final String[] SCRIPT_DATABASE_CREATE = new String[] {
         "create table CATEGORIA ( id integer primary key autoincrement, nome text not null);"
        ,"create table TESTE (id integer primary key autoincrement, idCategoria integer, nome text, imagem text, favorito text null, feito integer)"
    };

    /**
     * Needed in onCreate to open the raw XML resource.
     */
    private final Context context;
    private Conteudo conteudo;
    
    public SQLiteHelper(Context context, String nomeBanco, int versaoBanco) {
        super(context, nomeBanco, null, versaoBanco);
        this.context = context;
    }

    /**
     * Called by SQLiteOpenHelper when the database does not exist yet, and by onUpgrade after the
     * drops.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("APPTESTE", "Criando banco com sql");

        for (String sql : SCRIPT_DATABASE_CREATE) {
            db.execSQL(sql);
        }
        
        InputStream in = context.getResources().openRawResource(R.raw._teste);
        ParseXmlTeste parseXmlTeste = new ParseXmlTeste(in);
        conteudo = parseXmlTeste.getConteudo();
        
        // Relies on the parse having succeeded; a null Conteudo throws here. Ids are taken from
        // the XML, so the same XML yields the same ids, which onUpgrade needs to restore progress.
        for (Categoria categoria: conteudo.getCategorias()) {
            ContentValues values = new ContentValues();
            values.put("id", categoria.getId());
            values.put("nome", categoria.getNome());
            db.insert("CATEGORIA", "", values);
            
            for (Teste teste: categoria.getTestes()) {
                ContentValues values1 = new ContentValues();
                values1.put("id", teste.getId());
                values1.put("idCategoria", categoria.getId());
                values1.put("nome", teste.getNome());
                values1.put("imagem", teste.getImagem());
                // Every seeded test starts not favourite and never done.
                values1.put("favorito", "N");
                values1.put("feito", 0);
                db.insert("TESTE", "", values1);
            }
        }
        
        try {
            in.close();
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Progress is gathered before the drop because the tables are rebuilt from the XML. A test is
     * kept only if it is favourite ("S") or done at least once; a row with favorito "N" and feito
     * 0 is skipped, since reseeding gives it those values anyway.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int novaVersao) {
        List<Teste> testes = new ArrayList<>();
        try {
            Cursor c = db.query("TESTE", 
                new String[] { "id", "nome", "favorito", "feito"}, 
                null, null, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    long feito = c.getLong(3);
                    String favorito = c.getString(2);

                    if (favorito.equals("S") || feito > 0) {
                        Teste teste = new Teste();
                        teste.setId(c.getLong(0));
                        teste.setFavorito(favorito);
                        teste.setFeito(feito);
                        testes.add(teste);
                    }
                } while (c.moveToNext());
            }
            c.close();
        }
        catch(SQLException e){
            Log.e("APPTESTE", "Erro ao buscar os testes: " + e.toString());
        }

        for(int i=0; i<SCRIPT_DATABASE_DELETE.length; i++){
            Log.i("APPTESTE", SCRIPT_DATABASE_DELETE[i]);
            db.execSQL(SCRIPT_DATABASE_DELETE[i]);
        }
        onCreate(db);
        
        // Ids absent from the new XML update no row, so their progress is not carried over.
        for (Teste teste: testes) {
            ContentValues values = new ContentValues();
            values.put("favorito", teste.getFavorito());
            values.put("feito", teste.getFeito());
            
            db.update("TESTE", values, "id=?", new String[]{String.valueOf(teste.getId())});
        }
    }
}
