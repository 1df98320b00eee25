/*
 * Guards the API as a servlet filter. Every request except login and the Swagger UI and API-docs
 * paths must carry a "key" parameter equal to the key that login stored in the caller's session,
 * or it gets a 401. Requests that pass, or are exempt, continue down the chain to the controller.
 */
package application;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

@Component
public class HTTPFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        HttpServletRequest req = (HttpServletRequest) request;

        // This condition is so the login method can log in without having a key to access
        // And so the swagger UI can be used
        if (!req.getServletPath().equals("/login") && !req.getServletPath().startsWith("/swagger-") && !req.getServletPath().startsWith("/webjars/springfox-swagger-ui/") && !req.getServletPath().equals("/v2/api-docs")){
            // getSession() creates a session if none exists, so a caller that never logged in gets
            // a session without a key and fails the check.
            String keySession = (String) req.getSession().getAttribute("key");
            String key = request.getParameter("key");
            if (!APIAccess(keySession, key)) {
                ((HttpServletResponse)response).sendError(HttpServletResponse.SC_UNAUTHORIZED, "The user is not logged.");
                // Returning without calling the chain keeps the controller from running for this
                // request.
                return;
            }
        }
        chain.doFilter(request,response);
    }

    private boolean APIAccess(String keySession, String key) {
        // A missing session key always fails. A missing request key also fails, since equals(null)
        // is false.
        return keySession != null && keySession.equals(key);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }
}
