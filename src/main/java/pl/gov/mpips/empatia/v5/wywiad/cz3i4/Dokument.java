/*
 * Binds only the daneDokumentu child; any other element under this root is dropped on reading and
 * never written.
 */
package pl.gov.mpips.empatia.v5.wywiad.cz3i4;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.DaneDokumentu;

/** Parts 3 and 4 of the interview. */
@XmlRootElement(name = "Dokument")
public class Dokument {
	@Getter @Setter
	private DaneDokumentu daneDokumentu;
}
