package application;

import java.util.UUID;

/**
 * Makes the key that login hands out and HTTPFilter asks for on every other call.
 */
public class KeyGenerator {

    /**
     * @return a new random key, different at each login
     */
    public String generateKey() {
        return UUID.randomUUID().toString();
    }
}
