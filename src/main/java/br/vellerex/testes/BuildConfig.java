package br.vellerex.testes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
