/*
 * Computes a survey checksum in four steps. JAXB marshals the object into a DOM element named
 * Wywiad, in the namespace from the @XmlSchema of the object's package. That element is then
 * canonicalized with exclusive c14n, hashed, and formatted as grouped hex.
 */
package pl.ixranix.otm.beans;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;

import javax.annotation.PostConstruct;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMResult;

import org.apache.xml.security.c14n.Canonicalizer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.w3c.dom.Node;

@Service
public class ProducentSkrotow {

  private static final Logger LOGGER = LoggerFactory.getLogger(ProducentSkrotow.class);

  @Autowired
  private JAXBContext kontekst;

  @PostConstruct
  public void init() {
    // Registers the default algorithms once after injection; Canonicalizer.getInstance can only
    // find an algorithm after this registration.
    Canonicalizer.registerDefaultAlgorithms();
  }

  /**
   * Generuje sumę kontrolną wywiadu: skrót MD5 kanonicznej postaci XML (exclusive c14n),
   * zapisany szesnastkowo w grupach po cztery znaki oddzielonych myślnikami.
   */
  public String skrot(Object wywiad) {
    try {
      HashCode hash = Hashing.md5().hashBytes(canonicalize(wywiad));
      // The hash is 32 lowercase hex characters, split into eight groups of four and joined with
      // seven dashes, e.g. 0123456789abcdef... becomes 0123-4567-89ab-cdef-...
      return Joiner.on("-").join(Splitter.fixedLength(4).split(hash.toString()));
    } catch (Exception e) {
      LOGGER.error("Nie udało się obliczyć sumy kontrolnej wywiadu", e);
      // Any failure, checked or not, is logged and then surfaces as a RuntimeException.
      throw new RuntimeException(e);
    }
  }

  private byte[] canonicalize(Object wywiad) throws Exception {
    return Canonicalizer.getInstance("http://www.w3.org/2001/10/xml-exc-c14n#").canonicalizeSubtree(marshal(wywiad));
  }

  private Node marshal(Object wywiad) throws JAXBException {
    Marshaller marshaller = kontekst.createMarshaller();
    DOMResult result = new DOMResult();
    marshaller.marshal(element(wywiad), result);
    return result.getNode();
  }

  @SuppressWarnings("unchecked")
  private JAXBElement<?> element(Object wywiad) {
    // Wrapping the object in a JAXBElement lets it marshal even without its own root element
    // annotation.
    return new JAXBElement(name(wywiad), type(wywiad), wywiad);
  }

  private QName name(Object wywiad) {
    // The object's package must carry @XmlSchema; if it doesn't, getAnnotation yields null and
    // skrot fails.
    return new QName(wywiad.getClass().getPackage().getAnnotation(XmlSchema.class).namespace(), "Wywiad");
  }

  private Class<?> type(Object wywiad) {
    return wywiad.getClass();
  }

}
