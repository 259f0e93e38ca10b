package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.shared.ChatMessageHandler;
import de.torlaren.inf.cw.chat.client.shared.ServiceHandler;
import de.torlaren.inf.cw.chat.client.shared.StatisticHandler;
import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;

final class ServiceHandlerHelper
{
    private static ServiceHandlerHelper instance;
    private ServiceHandler serviceHandler;
    private UserSessionHandler userSessionHandler;
    private StatisticHandler statisticHandler;
    private ChatMessageHandler chatMessageHandler;
    private List<Object> searchPathes = new LinkedList<>();

    private ServiceHandlerHelper()
    {
        searchPathes.add("");
        searchPathes.addAll(ClasspathHelper.forJavaClassPath());

        // Ignore specific Archives.
        final Iterator<Object> searchPathesIterator = searchPathes.iterator();
        final List<String> ignoredArchiveList = this.getIgnoredArchiveList();

        searchPathLoop:
        while (searchPathesIterator.hasNext())
        {
            final Object searchPath = searchPathesIterator.next();

            if (searchPath instanceof URL)
            {
                for (String ignoredArchiveName : ignoredArchiveList)
                {
                    if (searchPath.toString().endsWith("/" + ignoredArchiveName))
                    {
                        searchPathesIterator.remove();
                        continue searchPathLoop;
                    }
                }
            }
        }

        for (Object searchPath : searchPathes)
        {
            if (serviceHandler != null) break;

            final Reflections reflections = new Reflections(searchPath);

            if (serviceHandler == null)
            {
                final Set<Class<? extends ServiceHandler>> handlers = reflections.getSubTypesOf(ServiceHandler.class);

                if (handlers.size() > 1) throw new RuntimeException("There are more than one Service-Handler implemented.");

                for (Class<? extends ServiceHandler> tempHandler : handlers)
                {
                    if (serviceHandler == null)
                    {
                        try
                        {
                            serviceHandler = (ServiceHandler) tempHandler.getMethod("getInstance").invoke(null);
                        }
                        catch (Exception ex)
                        {
                            throw new RuntimeException("Error while getting the Service-Handler-Instance.");
                        }
                    }
                }
            }

            if (serviceHandler != null)
            {
                final Set<Class<? extends UserSessionHandler>> handlers = reflections.getSubTypesOf(UserSessionHandler.class);

                if (handlers.size() > 1) throw new RuntimeException("There are more than one User-Session-Handler implemented.");

                if (handlers.size() > 0)
                {
                    final Class<? extends UserSessionHandler> tempHandler = handlers.iterator().next();

                    if (ServiceHandler.class.isAssignableFrom(tempHandler))
                    {
                        try
                        {
                            userSessionHandler = (UserSessionHandler) tempHandler.getMethod("getInstance").invoke(null);
                        }
                        catch (Exception ex)
                        {
                            throw new RuntimeException("Error while getting the User-Session-Handler-Instance.");
                        }
                    }
                    else
                    {
                        System.out.println("User-Session-Handler must implement Service-Handler.");
                    }
                }

                final Set<Class<? extends StatisticHandler>> statisticHandlers = reflections.getSubTypesOf(StatisticHandler.class);

                if (statisticHandlers.size() > 1) throw new RuntimeException("There are more than one Statistic-Handler implemented.");

                if (statisticHandlers.size() > 0)
                {
                    final Class<? extends StatisticHandler> tempHandler = statisticHandlers.iterator().next();

                    if (ServiceHandler.class.isAssignableFrom(tempHandler))
                    {
                        try
                        {
                            statisticHandler = (StatisticHandler) tempHandler.getMethod("getInstance").invoke(null);
                        }
                        catch (Exception ex)
                        {
                            throw new RuntimeException("Error while getting the Statistic-Handler-Instance.");
                        }
                    }
                    else
                    {
                        System.out.println("Statistic-Handler must implement Service-Handler.");
                    }
                }

                final Set<Class<? extends ChatMessageHandler>> chatMessageHandlers = reflections.getSubTypesOf(ChatMessageHandler.class);

                if (chatMessageHandlers.size() > 1) throw new RuntimeException("There are more than one Chat-Message-Handler implemented.");

                if (chatMessageHandlers.size() > 0)
                {
                    final Class<? extends ChatMessageHandler> tempHandler = chatMessageHandlers.iterator().next();

                    if (ServiceHandler.class.isAssignableFrom(tempHandler))
                    {
                        try
                        {
                            chatMessageHandler = (ChatMessageHandler) tempHandler.getMethod("getInstance").invoke(null);
                        }
                        catch (Exception ex)
                        {
                            throw new RuntimeException("Error while getting the Chat-Message-Handler-Instance.");
                        }
                    }
                    else
                    {
                        System.out.println("Chat-Message-Handler must implement Service-Handler.");
                    }
                }
            }
        }

        if (serviceHandler == null) throw new RuntimeException("There is no Service-Handler implemented.");
    }

    public static ServiceHandlerHelper getInstance()
    {
        if (instance == null)
        {
            instance = new ServiceHandlerHelper();
        }

        return instance;
    }

    public ServiceHandler getServiceHandler()
    {
        return serviceHandler;
    }

    public UserSessionHandler getUserSessionHandler()
    {
        return userSessionHandler;
    }

    public StatisticHandler getStatisticHandler()
    {
        return statisticHandler;
    }

    public ChatMessageHandler getChatMessageHandler()
    {
        return chatMessageHandler;
    }

    private List<String> getIgnoredArchiveList()
    {
        final List<String> ignoredArchiveList = new LinkedList<>();

        ignoredArchiveList.add("acc-config.jar");
        ignoredArchiveList.add("admin-cli-l10n.jar");
        ignoredArchiveList.add("admin-cli.jar");
        ignoredArchiveList.add("admin-core.jar");
        ignoredArchiveList.add("admin-util-l10n.jar");
        ignoredArchiveList.add("admin-util.jar");
        ignoredArchiveList.add("amx-core.jar");
        ignoredArchiveList.add("amx-javaee.jar");
        ignoredArchiveList.add("annotation-framework-l10n.jar");
        ignoredArchiveList.add("annotation-framework.jar");
        ignoredArchiveList.add("ant.jar");
        ignoredArchiveList.add("antlr-repackaged.jar");
        ignoredArchiveList.add("api-exporter.jar");
        ignoredArchiveList.add("appclient-connector.jar");
        ignoredArchiveList.add("appclient-server-core-l10n.jar");
        ignoredArchiveList.add("appclient-server-core.jar");
        ignoredArchiveList.add("appclient.security.jar");
        ignoredArchiveList.add("asm-all-repackaged.jar");
        ignoredArchiveList.add("autostart");
        ignoredArchiveList.add("backup-l10n.jar");
        ignoredArchiveList.add("backup.jar");
        ignoredArchiveList.add("bean-validator-cdi.jar");
        ignoredArchiveList.add("bean-validator.jar");
        ignoredArchiveList.add("cglib.jar");
        ignoredArchiveList.add("class-model.jar");
        ignoredArchiveList.add("cli-optional-l10n.jar");
        ignoredArchiveList.add("cluster-admin-l10n.jar");
        ignoredArchiveList.add("cluster-admin.jar");
        ignoredArchiveList.add("cluster-cli-l10n.jar");
        ignoredArchiveList.add("cluster-common-l10n.jar");
        ignoredArchiveList.add("cluster-common.jar");
        ignoredArchiveList.add("cluster-ssh-l10n.jar");
        ignoredArchiveList.add("cluster-ssh.jar");
        ignoredArchiveList.add("cmp-ejb-mapping-l10n.jar");
        ignoredArchiveList.add("cmp-ejb-mapping.jar");
        ignoredArchiveList.add("cmp-enhancer-l10n.jar");
        ignoredArchiveList.add("cmp-enhancer.jar");
        ignoredArchiveList.add("cmp-generator-database-l10n.jar");
        ignoredArchiveList.add("cmp-generator-database.jar");
        ignoredArchiveList.add("cmp-internal-api.jar");
        ignoredArchiveList.add("cmp-model-l10n.jar");
        ignoredArchiveList.add("cmp-model.jar");
        ignoredArchiveList.add("cmp-support-ejb-l10n.jar");
        ignoredArchiveList.add("cmp-support-ejb.jar");
        ignoredArchiveList.add("cmp-support-sqlstore-l10n.jar");
        ignoredArchiveList.add("cmp-support-sqlstore.jar");
        ignoredArchiveList.add("cmp-utility-l10n.jar");
        ignoredArchiveList.add("cmp-utility.jar");
        ignoredArchiveList.add("com.ibm.jbatch-ri-spi.jar");
        ignoredArchiveList.add("com.ibm.jbatch-runtime-all.jar");
        ignoredArchiveList.add("common-util-l10n.jar");
        ignoredArchiveList.add("common-util.jar");
        ignoredArchiveList.add("concurrent-connector-l10n.jar");
        ignoredArchiveList.add("concurrent-connector.jar");
        ignoredArchiveList.add("concurrent-impl-l10n.jar");
        ignoredArchiveList.add("concurrent-impl.jar");
        ignoredArchiveList.add("config-api-l10n.jar");
        ignoredArchiveList.add("config-api.jar");
        ignoredArchiveList.add("config-types.jar");
        ignoredArchiveList.add("connectors-admin-l10n.jar");
        ignoredArchiveList.add("connectors-admin.jar");
        ignoredArchiveList.add("connectors-inbound-runtime-l10n.jar");
        ignoredArchiveList.add("connectors-inbound-runtime.jar");
        ignoredArchiveList.add("connectors-internal-api-l10n.jar");
        ignoredArchiveList.add("connectors-internal-api.jar");
        ignoredArchiveList.add("connectors-runtime-l10n.jar");
        ignoredArchiveList.add("connectors-runtime.jar");
        ignoredArchiveList.add("console-cluster-plugin-l10n.jar");
        ignoredArchiveList.add("console-cluster-plugin.jar");
        ignoredArchiveList.add("console-common-full-plugin-l10n.jar");
        ignoredArchiveList.add("console-common-full-plugin.jar");
        ignoredArchiveList.add("console-common-l10n.jar");
        ignoredArchiveList.add("console-common.jar");
        ignoredArchiveList.add("console-community-branding-plugin-l10n.jar");
        ignoredArchiveList.add("console-community-branding-plugin.jar");
        ignoredArchiveList.add("console-concurrent-plugin-l10n.jar");
        ignoredArchiveList.add("console-concurrent-plugin.jar");
        ignoredArchiveList.add("console-corba-plugin-l10n.jar");
        ignoredArchiveList.add("console-corba-plugin.jar");
        ignoredArchiveList.add("console-core-l10n.jar");
        ignoredArchiveList.add("console-ejb-lite-plugin-l10n.jar");
        ignoredArchiveList.add("console-ejb-lite-plugin.jar");
        ignoredArchiveList.add("console-ejb-plugin-l10n.jar");
        ignoredArchiveList.add("console-ejb-plugin.jar");
        ignoredArchiveList.add("console-jca-plugin-l10n.jar");
        ignoredArchiveList.add("console-jca-plugin.jar");
        ignoredArchiveList.add("console-jdbc-plugin-l10n.jar");
        ignoredArchiveList.add("console-jdbc-plugin.jar");
        ignoredArchiveList.add("console-jms-plugin-l10n.jar");
        ignoredArchiveList.add("console-jms-plugin.jar");
        ignoredArchiveList.add("console-jts-plugin-l10n.jar");
        ignoredArchiveList.add("console-jts-plugin.jar");
        ignoredArchiveList.add("console-plugin-service.jar");
        ignoredArchiveList.add("console-updatecenter-plugin-l10n.jar");
        ignoredArchiveList.add("console-updatecenter-plugin.jar");
        ignoredArchiveList.add("console-web-plugin-l10n.jar");
        ignoredArchiveList.add("console-web-plugin.jar");
        ignoredArchiveList.add("container-common-l10n.jar");
        ignoredArchiveList.add("container-common.jar");
        ignoredArchiveList.add("core.jar");
        ignoredArchiveList.add("dataprovider.jar");
        ignoredArchiveList.add("dbschema-repackaged.jar");
        ignoredArchiveList.add("deployment-admin-l10n.jar");
        ignoredArchiveList.add("deployment-admin.jar");
        ignoredArchiveList.add("deployment-autodeploy-l10n.jar");
        ignoredArchiveList.add("deployment-autodeploy.jar");
        ignoredArchiveList.add("deployment-client-l10n.jar");
        ignoredArchiveList.add("deployment-client.jar");
        ignoredArchiveList.add("deployment-common-l10n.jar");
        ignoredArchiveList.add("deployment-common.jar");
        ignoredArchiveList.add("deployment-javaee-core-l10n.jar");
        ignoredArchiveList.add("deployment-javaee-core.jar");
        ignoredArchiveList.add("deployment-javaee-full-l10n.jar");
        ignoredArchiveList.add("deployment-javaee-full.jar");
        ignoredArchiveList.add("dol-l10n.jar");
        ignoredArchiveList.add("dol.jar");
        ignoredArchiveList.add("ejb-container-l10n.jar");
        ignoredArchiveList.add("ejb-container.jar");
        ignoredArchiveList.add("ejb-full-container.jar");
        ignoredArchiveList.add("ejb-internal-api.jar");
        ignoredArchiveList.add("ejb.security.jar");
        ignoredArchiveList.add("endorsed");
        ignoredArchiveList.add("entitybean-container.jar");
        ignoredArchiveList.add("flashlight-extra-jdk-packages.jar");
        ignoredArchiveList.add("flashlight-framework-l10n.jar");
        ignoredArchiveList.add("flashlight-framework.jar");
        ignoredArchiveList.add("gf-admingui-connector.jar");
        ignoredArchiveList.add("gf-client-module-l10n.jar");
        ignoredArchiveList.add("gf-client-module.jar");
        ignoredArchiveList.add("gf-connectors-connector.jar");
        ignoredArchiveList.add("gf-ejb-connector-l10n.jar");
        ignoredArchiveList.add("gf-ejb-connector.jar");
        ignoredArchiveList.add("gf-jms-connector-l10n.jar");
        ignoredArchiveList.add("gf-jms-connector.jar");
        ignoredArchiveList.add("gf-jms-injection-l10n.jar");
        ignoredArchiveList.add("gf-jms-injection.jar");
        ignoredArchiveList.add("gf-jpa-connector.jar");
        ignoredArchiveList.add("gf-load-balancer-connector-l10n.jar");
        ignoredArchiveList.add("gf-load-balancer-connector.jar");
        ignoredArchiveList.add("gf-restadmin-connector.jar");
        ignoredArchiveList.add("gf-web-connector.jar");
        ignoredArchiveList.add("gf-weld-connector.jar");
        ignoredArchiveList.add("glassfish-api-l10n.jar");
        ignoredArchiveList.add("glassfish-api.jar");
        ignoredArchiveList.add("glassfish-batch-commands.jar");
        ignoredArchiveList.add("glassfish-batch-connector.jar");
        ignoredArchiveList.add("glassfish-corba-csiv2-idl.jar");
        ignoredArchiveList.add("glassfish-corba-internal-api.jar");
        ignoredArchiveList.add("glassfish-corba-omgapi.jar");
        ignoredArchiveList.add("glassfish-corba-orb.jar");
        ignoredArchiveList.add("glassfish-ee-api.jar");
        ignoredArchiveList.add("glassfish-extra-jre-packages.jar");
        ignoredArchiveList.add("glassfish-grizzly-extra-all.jar");
        ignoredArchiveList.add("glassfish-mbeanserver.jar");
        ignoredArchiveList.add("glassfish-naming-l10n.jar");
        ignoredArchiveList.add("glassfish-naming.jar");
        ignoredArchiveList.add("glassfish-oracle-jdbc-driver-packages.jar");
        ignoredArchiveList.add("glassfish-registration.jar");
        ignoredArchiveList.add("glassfish.jar");
        ignoredArchiveList.add("gmbal.jar");
        ignoredArchiveList.add("gms-adapter.jar");
        ignoredArchiveList.add("gms-bootstrap-l10n.jar");
        ignoredArchiveList.add("gms-bootstrap.jar");
        ignoredArchiveList.add("guava.jar");
        ignoredArchiveList.add("ha-api.jar");
        ignoredArchiveList.add("ha-file-store.jar");
        ignoredArchiveList.add("ha-shoal-cache-bootstrap.jar");
        ignoredArchiveList.add("ha-shoal-cache-store.jar");
        ignoredArchiveList.add("hk2-api.jar");
        ignoredArchiveList.add("hk2-config.jar");
        ignoredArchiveList.add("hk2-locator.jar");
        ignoredArchiveList.add("hk2-runlevel.jar");
        ignoredArchiveList.add("hk2-utils.jar");
        ignoredArchiveList.add("hk2.jar");
        ignoredArchiveList.add("inmemory.jacc.provider.jar");
        ignoredArchiveList.add("internal-api-l10n.jar");
        ignoredArchiveList.add("internal-api.jar");
        ignoredArchiveList.add("j-interop-repackaged.jar");
        ignoredArchiveList.add("jackson-core-asl.jar");
        ignoredArchiveList.add("jackson-jaxrs.jar");
        ignoredArchiveList.add("jackson-mapper-asl.jar");
        ignoredArchiveList.add("jackson-xc.jar");
        ignoredArchiveList.add("jaspic.provider.framework.jar");
        ignoredArchiveList.add("javaee-kernel.jar");
        ignoredArchiveList.add("javamail-connector-l10n.jar");
        ignoredArchiveList.add("javamail-connector.jar");
        ignoredArchiveList.add("javamail-runtime.jar");
        ignoredArchiveList.add("javax.batch-api.jar");
        ignoredArchiveList.add("javax.ejb-api.jar");
        ignoredArchiveList.add("javax.el.jar");
        ignoredArchiveList.add("javax.enterprise.concurrent-api.jar");
        ignoredArchiveList.add("javax.enterprise.concurrent.jar");
        ignoredArchiveList.add("javax.enterprise.deploy-api.jar");
        ignoredArchiveList.add("javax.faces.jar");
        ignoredArchiveList.add("javax.inject.jar");
        ignoredArchiveList.add("javax.interceptor-api.jar");
        ignoredArchiveList.add("javax.jms-api.jar");
        ignoredArchiveList.add("javax.json.jar");
        ignoredArchiveList.add("javax.mail.jar");
        ignoredArchiveList.add("javax.management.j2ee-api.jar");
        ignoredArchiveList.add("javax.persistence.jar");
        ignoredArchiveList.add("javax.resource-api.jar");
        ignoredArchiveList.add("javax.security.auth.message-api.jar");
        ignoredArchiveList.add("javax.security.jacc-api.jar");
        ignoredArchiveList.add("javax.servlet-api.jar");
        ignoredArchiveList.add("javax.servlet.jsp-api.jar");
        ignoredArchiveList.add("javax.servlet.jsp.jar");
        ignoredArchiveList.add("javax.servlet.jsp.jstl-api.jar");
        ignoredArchiveList.add("javax.servlet.jsp.jstl.jar");
        ignoredArchiveList.add("javax.transaction-api.jar");
        ignoredArchiveList.add("javax.websocket-api.jar");
        ignoredArchiveList.add("javax.ws.rs-api.jar");
        ignoredArchiveList.add("javax.xml.registry-api.jar");
        ignoredArchiveList.add("javax.xml.rpc-api.jar");
        ignoredArchiveList.add("jaxb-extra-osgi.jar");
        ignoredArchiveList.add("jaxb-osgi.jar");
        ignoredArchiveList.add("jdbc-admin-l10n.jar");
        ignoredArchiveList.add("jdbc-admin.jar");
        ignoredArchiveList.add("jdbc-config-l10n.jar");
        ignoredArchiveList.add("jdbc-config.jar");
        ignoredArchiveList.add("jdbc-runtime-l10n.jar");
        ignoredArchiveList.add("jdbc-runtime.jar");
        ignoredArchiveList.add("jersey-bean-validation.jar");
        ignoredArchiveList.add("jersey-client.jar");
        ignoredArchiveList.add("jersey-common.jar");
        ignoredArchiveList.add("jersey-container-grizzly2-http.jar");
        ignoredArchiveList.add("jersey-container-servlet-core.jar");
        ignoredArchiveList.add("jersey-container-servlet.jar");
        ignoredArchiveList.add("jersey-gf-cdi.jar");
        ignoredArchiveList.add("jersey-gf-ejb.jar");
        ignoredArchiveList.add("jersey-media-json-jackson.jar");
        ignoredArchiveList.add("jersey-media-json-jettison.jar");
        ignoredArchiveList.add("jersey-media-json-processing.jar");
        ignoredArchiveList.add("jersey-media-moxy.jar");
        ignoredArchiveList.add("jersey-media-multipart.jar");
        ignoredArchiveList.add("jersey-media-sse.jar");
        ignoredArchiveList.add("jersey-mvc-connector.jar");
        ignoredArchiveList.add("jersey-mvc-jsp.jar");
        ignoredArchiveList.add("jersey-mvc.jar");
        ignoredArchiveList.add("jersey-server.jar");
        ignoredArchiveList.add("jettison.jar");
        ignoredArchiveList.add("jms-admin-l10n.jar");
        ignoredArchiveList.add("jms-admin.jar");
        ignoredArchiveList.add("jms-core-l10n.jar");
        ignoredArchiveList.add("jms-core.jar");
        ignoredArchiveList.add("jmxremote_optional-repackaged.jar");
        ignoredArchiveList.add("jpa-container-l10n.jar");
        ignoredArchiveList.add("jpa-container.jar");
        ignoredArchiveList.add("jsf-connector.jar");
        ignoredArchiveList.add("jsftemplating.jar");
        ignoredArchiveList.add("jsonp-jaxrs.jar");
        ignoredArchiveList.add("jspcaching-connector.jar");
        ignoredArchiveList.add("jsr109-impl-l10n.jar");
        ignoredArchiveList.add("jsr109-impl.jar");
        ignoredArchiveList.add("jstl-connector.jar");
        ignoredArchiveList.add("jta-l10n.jar");
        ignoredArchiveList.add("jta.jar");
        ignoredArchiveList.add("jts-l10n.jar");
        ignoredArchiveList.add("jts.jar");
        ignoredArchiveList.add("kernel-l10n.jar");
        ignoredArchiveList.add("kernel.jar");
        ignoredArchiveList.add("launcher-l10n.jar");
        ignoredArchiveList.add("launcher.jar");
        ignoredArchiveList.add("ldapbp-repackaged.jar");
        ignoredArchiveList.add("libpam4j-repackaged.jar");
        ignoredArchiveList.add("load-balancer-admin-l10n.jar");
        ignoredArchiveList.add("load-balancer-admin.jar");
        ignoredArchiveList.add("logging-l10n.jar");
        ignoredArchiveList.add("logging.jar");
        ignoredArchiveList.add("management-api.jar");
        ignoredArchiveList.add("metro-glue.jar");
        ignoredArchiveList.add("mimepull.jar");
        ignoredArchiveList.add("monitoring-core-l10n.jar");
        ignoredArchiveList.add("monitoring-core.jar");
        ignoredArchiveList.add("nucleus-grizzly-all.jar");
        ignoredArchiveList.add("nucleus-resources.jar");
        ignoredArchiveList.add("orb-connector-l10n.jar");
        ignoredArchiveList.add("orb-connector.jar");
        ignoredArchiveList.add("orb-enabler.jar");
        ignoredArchiveList.add("orb-iiop.jar");
        ignoredArchiveList.add("org.apache.felix.bundlerepository.jar");
        ignoredArchiveList.add("org.eclipse.persistence.antlr.jar");
        ignoredArchiveList.add("org.eclipse.persistence.asm.jar");
        ignoredArchiveList.add("org.eclipse.persistence.core.jar");
        ignoredArchiveList.add("org.eclipse.persistence.dbws.jar");
        ignoredArchiveList.add("org.eclipse.persistence.jpa.jar");
        ignoredArchiveList.add("org.eclipse.persistence.jpa.jpql.jar");
        ignoredArchiveList.add("org.eclipse.persistence.jpa.modelgen.processor.jar");
        ignoredArchiveList.add("org.eclipse.persistence.moxy.jar");
        ignoredArchiveList.add("org.eclipse.persistence.oracle.jar");
        ignoredArchiveList.add("osgi-adapter.jar");
        ignoredArchiveList.add("osgi-cli-remote.jar");
        ignoredArchiveList.add("osgi-container.jar");
        ignoredArchiveList.add("osgi-jpa-extension.jar");
        ignoredArchiveList.add("osgi-resource-locator.jar");
        ignoredArchiveList.add("persistence-common.jar");
        ignoredArchiveList.add("pfl-asm.jar");
        ignoredArchiveList.add("pfl-basic-tools.jar");
        ignoredArchiveList.add("pfl-basic.jar");
        ignoredArchiveList.add("pfl-dynamic.jar");
        ignoredArchiveList.add("pfl-tf-tools.jar");
        ignoredArchiveList.add("pfl-tf.jar");
        ignoredArchiveList.add("pkg-client.jar");
        ignoredArchiveList.add("registration-api.jar");
        ignoredArchiveList.add("registration-impl-l10n.jar");
        ignoredArchiveList.add("registration-impl.jar");
        ignoredArchiveList.add("resources-connector-l10n.jar");
        ignoredArchiveList.add("resources-connector.jar");
        ignoredArchiveList.add("resources-runtime.jar");
        ignoredArchiveList.add("rest-client.jar");
        ignoredArchiveList.add("rest-service-l10n.jar");
        ignoredArchiveList.add("rest-service.jar");
        ignoredArchiveList.add("scattered-archive-api.jar");
        ignoredArchiveList.add("schema2beans-repackaged.jar");
        ignoredArchiveList.add("security-ee-l10n.jar");
        ignoredArchiveList.add("security-ee.jar");
        ignoredArchiveList.add("security-l10n.jar");
        ignoredArchiveList.add("security-services.jar");
        ignoredArchiveList.add("security.jar");
        ignoredArchiveList.add("server-mgmt-l10n.jar");
        ignoredArchiveList.add("shoal-cache.jar");
        ignoredArchiveList.add("shoal-gms-api.jar");
        ignoredArchiveList.add("shoal-gms-impl.jar");
        ignoredArchiveList.add("simple-glassfish-api.jar");
        ignoredArchiveList.add("soap-tcp.jar");
        ignoredArchiveList.add("ssl-impl.jar");
        ignoredArchiveList.add("stats77-l10n.jar");
        ignoredArchiveList.add("stats77.jar");
        ignoredArchiveList.add("stax2-api.jar");
        ignoredArchiveList.add("transaction-internal-api-l10n.jar");
        ignoredArchiveList.add("transaction-internal-api.jar");
        ignoredArchiveList.add("trilead-ssh2-repackaged.jar");
        ignoredArchiveList.add("tyrus-client.jar");
        ignoredArchiveList.add("tyrus-container-glassfish-cdi.jar");
        ignoredArchiveList.add("tyrus-container-grizzly.jar");
        ignoredArchiveList.add("tyrus-container-servlet.jar");
        ignoredArchiveList.add("tyrus-core.jar");
        ignoredArchiveList.add("tyrus-server.jar");
        ignoredArchiveList.add("tyrus-spi.jar");
        ignoredArchiveList.add("tyrus-websocket-core.jar");
        ignoredArchiveList.add("war-util-l10n.jar");
        ignoredArchiveList.add("war-util.jar");
        ignoredArchiveList.add("web-cli-l10n.jar");
        ignoredArchiveList.add("web-cli.jar");
        ignoredArchiveList.add("web-core-l10n.jar");
        ignoredArchiveList.add("web-core.jar");
        ignoredArchiveList.add("web-embed-api.jar");
        ignoredArchiveList.add("web-glue-l10n.jar");
        ignoredArchiveList.add("web-glue.jar");
        ignoredArchiveList.add("web-gui-plugin-common-l10n.jar");
        ignoredArchiveList.add("web-gui-plugin-common.jar");
        ignoredArchiveList.add("web-ha.jar");
        ignoredArchiveList.add("web-naming-l10n.jar");
        ignoredArchiveList.add("web-naming.jar");
        ignoredArchiveList.add("web-sse.jar");
        ignoredArchiveList.add("websecurity.jar");
        ignoredArchiveList.add("webservices-connector-l10n.jar");
        ignoredArchiveList.add("webservices-connector.jar");
        ignoredArchiveList.add("webservices-extra-jdk-packages.jar");
        ignoredArchiveList.add("webservices-osgi.jar");
        ignoredArchiveList.add("webservices.security-l10n.jar");
        ignoredArchiveList.add("webservices.security.jar");
        ignoredArchiveList.add("webui-jsf-plugin-l10n.jar");
        ignoredArchiveList.add("webui-jsf-suntheme-plugin-l10n.jar");
        ignoredArchiveList.add("weld-integration-fragment.jar");
        ignoredArchiveList.add("weld-integration.jar");
        ignoredArchiveList.add("weld-osgi-bundle.jar");
        ignoredArchiveList.add("woodstox-core-asl.jar");
        ignoredArchiveList.add("work-management-l10n.jar");
        ignoredArchiveList.add("work-management.jar");

        ignoredArchiveList.add("javax.annotation-api.jar");
        ignoredArchiveList.add("jaxb-api-osgi.jar");
        ignoredArchiveList.add("webservices-api-osgi.jar");

        return ignoredArchiveList;
    }
}
