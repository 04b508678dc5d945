// Stand-in for the server's API: there is no statistics server here, so start() sends nothing.
package org.spigotmc;

import java.io.IOException;

public class Metrics
{
    public void start() throws IOException
    {
    }
}
