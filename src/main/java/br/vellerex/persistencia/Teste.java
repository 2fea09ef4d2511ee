/*
 * Serializable model of one test: id, name, image file name, owning category id, favourite flag
 * and completion count. The XML handler fills id, name and image, repository queries fill every
 * field, and getImagem loads the picture from the app assets.
 */
package br.vellerex.persistencia;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class Teste implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database code writes either "S" or "N" here.
     */
    private String favorito;
    /**
     * Count of times the test was done; a Long, so it stays null until set.
     */
    private Long feito;
    private Long id;
    private String nome;
    private String imagem;
    private Long idCategoria;

    public String getFavorito() {
        return favorito;
    }

    public void setFavorito(String favorito) {
        this.favorito = favorito;
    }

    public Long getFeito() {
        return feito;
    }

    public void setFeito(Long feito) {
        this.feito = feito;
    }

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

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public Long getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(Long idCategoria) {
        this.idCategoria = idCategoria;
    }

    /**
     * Reads the asset imgteste/ plus the stored file name in 16384-byte chunks and decodes it, so
     * imagem "a.png" opens imgteste/a.png. An IOException becomes a plain Exception with no
     * message or cause.
     */
    public Bitmap getImagem(AssetManager mngr) throws Exception {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            InputStream in = mngr.open("imgteste/" + this.imagem);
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
