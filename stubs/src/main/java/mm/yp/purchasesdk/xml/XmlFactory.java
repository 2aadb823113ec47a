/* Stand-in for China Mobile MM's YP purchase SDK XML factory (not published); only created by its caller. */
package mm.yp.purchasesdk.xml;

public class XmlFactory {
}
