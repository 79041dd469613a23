package unnamed;

/**
 * API 35+: as API 30. The transparent bar colours still matter while the app targets a lower SDK;
 * once the system enforces edge to edge it ignores them.
 */
public class Api35EdgeToEdgeStrategy extends Api30EdgeToEdgeStrategy {
}
