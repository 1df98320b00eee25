/*
 * JPA entity for a login account, keyed by DNI, with a required password and an admin flag.
 */
package application.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Usuario {

    @Id
    private String dni;

    @Column(nullable = false)
    private String password;

    /**
     * An admin user gets the "gestion" rights at login.
     */
    @Column(nullable = false)
    private boolean admin;

    /** DEFAULT CONSTRUCTOR**/
    public Usuario() {
    }

    /** GETTERS AND SETTERS **/
    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * There is no setter, so admin comes only from stored rows, as the test inserts them with SQL.
     */
    public boolean isAdmin() {
        return admin;
    }
}
