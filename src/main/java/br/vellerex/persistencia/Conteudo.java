package br.vellerex.persistencia;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue read from the raw XML: its categories, each holding its tests.
 */
public class Conteudo {

    /**
     * Returns the list itself, not a copy, so additions show through.
     */
    private List<Categoria> categorias = new ArrayList<>();

    public List<Categoria> getCategorias() {
        return categorias;
    }
}
