/*
 * Looks up a console user by DNI, delegating to the Usuario repository inside a transaction.
 */
package application.service.impl;

import application.dao.UsuarioDAO;
import application.domain.Usuario;
import application.service.UsuarioService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("usuarioService")
@Transactional
public class UsuarioServiceImpl implements UsuarioService {

    @Autowired
    private UsuarioDAO usuarioDAO;

    @Override
    public Usuario getUsuario(String dni) {
        // findOne returns null when no user matches the DNI.
        return usuarioDAO.findOne(dni);
    }
}
