package pl.gov.du.r2021.poz893.wywiad.wspolne;

import java.time.LocalDate;
import java.util.function.Predicate;

import pl.ixranix.otm.utils.InterpreterSlownikow;

/**
 * Predicates over dictionary values: valid at a date, and meant for a sex. A null date or sex
 * accepts every value.
 */
public final class Predykaty {

	private Predykaty() {
	}

	public static <E extends Enum<E>> Predicate<E> predykat(Class<E> typ, LocalDate data) {
		return wartosc -> InterpreterSlownikow.aktualna(wartosc, data);
	}

	public static <E extends Enum<E>> Predicate<E> predykat(Class<E> typ, Plec plec) {
		return wartosc -> InterpreterSlownikow.dlaPlci(wartosc, InterpreterSlownikow.kod(plec));
	}
}
