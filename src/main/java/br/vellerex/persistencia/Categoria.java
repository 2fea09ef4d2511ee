/*
 * Serializable model of one category: an id, a name and the list of its tests, filled either by
 * the XML handler or by repository queries. getImagem loads the category's picture from the app
 * assets, choosing the file by id alone.
 */
package br.vellerex.persistencia;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Categoria implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private Long id;
    private String nome;
    /**
     * Starts empty so the XML handler can add tests without a null check; setTestes replaces the
     * whole list.
     */
    private List<Teste> testes = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<Teste> getTestes() {
        return testes;
    }

    public void setTestes(List<Teste> testes) {
        this.testes = testes;
    }

    /**
     * Reads the whole asset imgcategoria/cat<id>.png in 16384-byte chunks into memory and decodes
     * it, so id 3 opens imgcategoria/cat3.png. An IOException becomes a plain Exception with no
     * message or cause.
     */
    public Bitmap getImagem(AssetManager mngr) throws Exception {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            InputStream in = mngr.open("imgcategoria/cat" + this.id + ".png");
            int nRead;
            byte[] data = new byte[16384];
            while ((nRead = in.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
            // Close the streams and decode the bytes
            buffer.flush();
            buffer.close();
            in.close();
            return BitmapFactory.decodeByteArray(buffer.toByteArray(), 0, buffer.toByteArray().length);
        } catch (IOException ex) {
            throw new Exception();
        }
    }
}
