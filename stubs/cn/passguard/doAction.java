// Stand-in for the secure-keyboard library's callback type, which no registry serves: only what
// com.galtaria.app.PassGuardManager calls.
package cn.passguard;

public interface doAction {
	void doActionFunction();
}
