package application.service;

import application.domain.Usuario;

/**
 * Looks up a console user by DNI.
 */
public interface UsuarioService {
	
    /**
     * console's user info
     * @param dni the professor/user DNI
     * @return the user info
     */
    Usuario getUsuario(String dni);
	
}
