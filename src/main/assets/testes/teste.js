// Soma as respostas marcadas (0 ou 1 cada), mostra o resultado "Título\nTexto" e avisa o fim do teste.
function finalizar(resultados) {
    var marcadas = document.querySelectorAll('input:checked'), pontos = 0;
    for (var i = 0; i < marcadas.length; i++) {
        pontos += Number(marcadas[i].value);
    }
    Android.showAlertDialog(resultados[pontos >= 2 ? 1 : 0]);
    location.href = 'teste_finalizado';
}
