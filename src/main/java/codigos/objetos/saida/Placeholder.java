package codigos.objetos.saida;

/**
 * Has no members.
 */
class Placeholder {
}
