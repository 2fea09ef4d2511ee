/*
 * Static data access for the TESTES SQLite database: reads categories and tests into Categoria and
 * Teste objects and writes a test's favourite flag and completion count. Every method builds its
 * own SQLiteHelper, opens the database, runs its query or update and closes it, so no connection
 * is shared between calls. Opening through the helper also creates or upgrades the database on
 * first use.
 */
package br.vellerex.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RepositorioTeste {
   
    private static final String NOME_BANCO = "TESTES";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which rebuilds
     * the tables while keeping favourites and counts.
     */
    private static final int VERSAO_BANCO = 6;
    
    /**
     * Private so the class is used only through its static methods.
     */
    private RepositorioTeste() { }
    
    /**
     * Toggles the favourite flag: "N" becomes "S" and any other value, including "S", becomes "N".
     * Returns whether a row was changed; a null flag on the object throws.
     */
    public static boolean favorito(Context ctx, Teste teste)
    {
        boolean bStatus = true;
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();  
        if (teste.getFavorito().equals("N"))
            values.put("favorito", "S");
        else
            values.put("favorito", "N");
        
        int retorno = db.update("TESTE", values, "id=?", new String[]{String.valueOf(teste.getId())});
        // False when no row has this id; otherwise the object takes the flag just written.
        if (retorno <= 0){
            bStatus = false;
        } else {
            teste.setFavorito(values.getAsString("favorito"));
        }
        db.close();
        return bStatus;
    }
    
    /**
     * Adds one to the test's completion count in both the object and its row, so feito 2 becomes 3
     * and 3 is written. Nothing reports whether a row with this id existed.
     */
    public static void atualizaTotal(Context ctx, Teste teste) {
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        ContentValues values = new ContentValues();  
        // Raises the object's count by one and writes it; a null count throws on unboxing.
        teste.setFeito(teste.getFeito()+1);
        values.put("feito", teste.getFeito());
        
        db.update("TESTE", values, "id=?", new String[]{String.valueOf(teste.getId())});
        db.close();
    }
    
    /**
     * Returns the category with this id, or null when none matches. The loop keeps the last row
     * read, but id is the primary key, so at most one row comes back; its tests are not loaded.
     */
    public static Categoria getCategoria(Context ctx, Long idCategoria) {
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        Cursor c = db.query("CATEGORIA",  
            new String[] { "id", "nome"}, "id = ?",
            new String[] { String.valueOf(idCategoria) }, 
            null, null, "nome", null);
        
        Categoria categoria = null;
        
        if (c.moveToFirst()) {
            do {
                categoria = new Categoria();
                categoria.setId(c.getLong(0));
                categoria.setNome(c.getString(1));
            } while (c.moveToNext());
        }
        
        c.close();
        db.close();
        
        return categoria;
    }
    
    /**
     * Returns every category ordered by name, each with its tests loaded by listarTestes, which
     * opens its own database connection once per category while this cursor is still open.
     */
    public static List<Categoria> listarCategorias(Context ctx) {
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<Categoria> categorias = new ArrayList<>();
        
        Cursor c = db.query("CATEGORIA",  
            new String[] { "id", "nome"}, null,
            null, null, null, "nome", null);
        
        if (c.moveToFirst()) {
            do {
                Categoria categoria = new Categoria();
                categoria.setId(c.getLong(0));
                categoria.setNome(c.getString(1));

                List<Teste> testes = listarTestes(ctx, categoria);
                categoria.setTestes(testes);

                categorias.add(categoria);
            } while (c.moveToNext());
        }
        
        c.close();
        db.close();
        
        return categorias;
    }
    
    /**
     * Returns the tests whose idCategoria equals the category's id, ordered by name; only getId of
     * the category is read.
     */
    public static List<Teste> listarTestes(Context ctx, Categoria categoria) {
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<Teste> testes = new ArrayList<>();
        
        // The projection order fixes the indexes read below: 0 id, 1 nome, 2 imagem, 3
        // idCategoria, 4 favorito, 5 feito.
        Cursor c = db.query("TESTE", 
            new String[] { "id", "nome", "imagem", "idCategoria", "favorito", "feito"}, 
            "idCategoria = ?",
            new String[] { String.valueOf(categoria.getId()) }, 
            null, null, "nome", null);
        
        if (c.moveToFirst()) {
            do {
                Teste teste = new Teste();
                teste.setId(c.getLong(0));
                teste.setNome(c.getString(1));
                teste.setImagem(c.getString(2));
                teste.setIdCategoria(c.getLong(3));
                teste.setFavorito(c.getString(4));
                teste.setFeito(c.getLong(5));
                testes.add(teste);
            } while (c.moveToNext());
        }
        
        c.close();
        db.close();
        
        return testes;
    }
    
    /**
     * Returns the tests done at least once (feito above zero) across all categories, ordered by
     * name.
     */
    public static List<Teste> listarTestesFeitos(Context ctx) {
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<Teste> testes = new ArrayList<>();
        
        Cursor c = db.query("TESTE", 
            new String[] { "id", "nome", "imagem", "idCategoria", "favorito", "feito"}, 
            "feito > ?",
            new String[] { String.valueOf(0) }, 
            null, null, "nome", null);
        
        if (c.moveToFirst()) {
            do {
                Teste teste = new Teste();
                teste.setId(c.getLong(0));
                teste.setNome(c.getString(1));
                teste.setImagem(c.getString(2));
                teste.setIdCategoria(c.getLong(3));
                teste.setFavorito(c.getString(4));
                teste.setFeito(c.getLong(5));
                testes.add(teste);
            } while (c.moveToNext());
        }
        
        c.close();
        db.close();
        
        return testes;
    }
    
    /**
     * Returns the tests whose flag is exactly "S", the value favorito writes when marking one,
     * ordered by name.
     */
    public static List<Teste> listarTestesFavoritos(Context ctx) {
        SQLiteHelper dbHelper = new SQLiteHelper(ctx, NOME_BANCO, VERSAO_BANCO);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<Teste> testes = new ArrayList<>();
        
        Cursor c = db.query("TESTE", 
            new String[] { "id", "nome", "imagem", "idCategoria", "favorito", "feito"}, 
            "favorito = ?",
            new String[] { "S" }, 
            null, null, "nome", null);
        
        if (c.moveToFirst()) {
            do {
                Teste teste = new Teste();
                teste.setId(c.getLong(0));
                teste.setNome(c.getString(1));
                teste.setImagem(c.getString(2));
                teste.setIdCategoria(c.getLong(3));
                teste.setFavorito(c.getString(4));
                teste.setFeito(c.getLong(5));
                testes.add(teste);
            } while (c.moveToNext());
        }
        
        c.close();
        db.close();
        
        return testes;
    }
}
