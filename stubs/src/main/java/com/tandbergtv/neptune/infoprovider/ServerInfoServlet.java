/*
 * Stand-in for the portal's server-info page: calls getInfo() of the provider named by the init
 * parameter "provider", as the portal calls its server-info providers, and prints key=value lines.
 */
package com.tandbergtv.neptune.infoprovider;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServerInfoServlet extends HttpServlet {

    private IServerInfoProvider provider;

    @Override
    public void init() throws ServletException {
        try {
            provider = (IServerInfoProvider) Class.forName(getInitParameter("provider"))
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ServletException(e);
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(provider.getInfo()).entrySet()) {
            out.println(entry.getKey() + "=" + entry.getValue());
        }
    }
}
